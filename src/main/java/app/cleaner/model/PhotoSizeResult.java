/*
 * Holds a byte total and a file count and formats them, size first and count second, into the
 * photo_size_result_desc string.
 */
package app.cleaner.model;

import android.content.Context;

import com.renlavia.app.cleaner.R;

import app.cleaner.util.FileSizeFormatter;

/**
 * 照片大小分析结果，封装总大小和文件数量
 */
public class PhotoSizeResult {
    public long totalSize = 0;
    public int count = 0;

    /**
     * 获取格式化描述
     * @return 格式化的大小和数量描述
     */
    public String describe(Context context) {
        return context.getString(R.string.photo_size_result_desc, FileSizeFormatter.formatFileSize(totalSize),
                count);
    }
}
