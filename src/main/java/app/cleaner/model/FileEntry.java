package app.cleaner.model;

import android.net.Uri;

/**
 * 文件条目数据模型，表示媒体文件的基本信息
 */
public class FileEntry {
    /**
     * 媒体库中的记录ID
     */
    public long id;

    /**
     * 文件的内容URI
     */
    public Uri uri;

    /**
     * 文件显示名称
     */
    public String name = "";

    /**
     * 文件大小（字节）
     */
    public long size = 0;

    /**
     * 是否被选中（用于多选场景）
     */
    public boolean selected = false;

    /**
     * 文件添加时间
     */
    public long addedTime = 0;

    /**
     * 文件最后修改时间
     */
    public long modifiedTime = 0;
}
