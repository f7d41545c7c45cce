/*
 * Holds a list of photos and a selected subset, and splits the list into pages that are scanned
 * for similar images. partition cuts photos into windows of pageSize. createPhaseTask wraps one
 * window in a Runnable that posts a start event, runs ImageScanner and then posts a done event
 * with the resulting groups and the elapsed time. updateSelection rebuilds selectedPhotos from
 * each photo's flag, and the size methods sum and format bytes from either list.
 */
package app.cleaner.model;

import android.content.Context;
import android.util.Log;

import com.renlavia.app.cleaner.R;

import org.greenrobot.eventbus.EventBus;
import app.cleaner.event.PhotoScanDoneEvent;
import app.cleaner.event.PhotoScanStartEvent;

import app.cleaner.util.FileSizeFormatter;
import app.cleaner.util.ImageScanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 相似图片组，包含照片列表
 */
public class PhotoGroup {
    public List<FileEntry> photos;
    public List<FileEntry> selectedPhotos;
    public boolean allSelected = false;
    /**
     * Start index of this page within the group it was cut from, set by partition.
     */
    public int phase;
    public String timeString;
    public long timeStamp;
    // 每个分区最多取50张进行分析
    public int pageSize = 50;

    /**
     * 获取选中项的描述
     * @return 格式化的选中项描述
     */
    public String getSelectedDescription(Context context) {
        // Reads selectedPhotos as updateSelection last rebuilt it, so call updateSelection first
        // after toggling photo flags.
        return context.getString(R.string.photo_selected_size_desc, selectedPhotos.size(),
                getSelectedSizeText());
    }

    /**
     * 获取照片组描述
     * @return 格式化的照片组描述
     */
    public String describeCount(Context context, int similar_photo_group_desc) {
        // The caller supplies the string resource id, which receives the photo count and the
        // formatted total size as its two arguments.
        return context.getString(similar_photo_group_desc, photos.size(), getTotalSizeText());
    }

    /**
     * 获取总大小
     * @return 照片组中所有文件的总大小
     */
    public long getTotalSize() {
        long total = 0;
        for (FileEntry photo : photos) {
            total += photo.size;
        }
        return total;
    }

    /**
     * 获取格式化的总大小文本
     * @return 格式化的总大小
     */
    public String getTotalSizeText() {
        return FileSizeFormatter.formatFileSize(getTotalSize());
    }

    /**
     * 获取选中项的大小总和
     * @return 选中项的总大小
     */
    public long getSelectedSize() {
        long total = 0;
        for (FileEntry photo : selectedPhotos) {
            total += photo.size;
        }
        return total;
    }

    /**
     * 获取格式化的选中项大小文本
     * @return 格式化的选中项大小
     */
    public String getSelectedSizeText() {
        return FileSizeFormatter.formatFileSize(getSelectedSize());
    }

    /**
     * 更新选择状态
     * 根据照片项的选择状态更新选中项列表和全选状态
     */
    public void updateSelection() {
        // Requires photos and selectedPhotos to be non-null; an empty photos list sets allSelected
        // to true, because 0 equals 0.
        selectedPhotos.clear();
        for (FileEntry photo : photos) {
            if (photo.selected) {
                selectedPhotos.add(photo);
            }
        }
        allSelected = selectedPhotos.size() == photos.size();
    }

    /**
     * 从照片列表中移除所有选中项
     */
    public void removeSelected() {
        // FileEntry does not override equals, so photos are removed by identity; selectedPhotos
        // keeps its entries until the next updateSelection.
        photos.removeAll(selectedPhotos);
    }

    /**
     * 分区任务，将当前PhotoGroup按照pageSize大小分成幕，只保留多于一张照片的幕
     *
     * @return PhotoGroup列表
     */
    public List<PhotoGroup> partition() {
        List<PhotoGroup> partitionedPhotoGroups = new ArrayList<>();
        for (int i = 0; i < photos.size(); i += pageSize) {
            int end = Math.min(i + pageSize, photos.size());
            ArrayList<FileEntry> strings = new ArrayList<>(photos.subList(i, end));
            // Example with pageSize 50 and 101 photos: the windows are [0,50), [50,100) and
            // [100,101). The last window holds one photo and is dropped, which leaves two groups
            // with phase 0 and phase 50.
            if (strings.size() > 1) {
                // New groups copy timeStamp and timeString, and their selectedPhotos stays null.
                PhotoGroup photoGroup = new PhotoGroup();
                photoGroup.timeStamp = timeStamp;
                photoGroup.timeString = timeString;
                photoGroup.photos = strings;
                photoGroup.phase = i;
                partitionedPhotoGroups.add(photoGroup);
                Log.d("PhotoUtil", "partitionedPhotoGroups phase: " + photoGroup.phase + "|timeString: " + timeString);
            }
        }
        return partitionedPhotoGroups;
    }

    /**
     * 创建一个幕任务
     *
     * @return Runnable
     */
    public Runnable createPhaseTask() {
        return new Runnable() {
            @Override
            public void run() {
                Log.d("PhotoUtil", "timeString:phase--" + timeString + ":" + phase + "---start");
                PhotoScanStartEvent photoScanStartEvent = new PhotoScanStartEvent();
                // The start event goes out before scanning, and durationMs covers only the
                // groupSimilarImages call.
                EventBus.getDefault().post(photoScanStartEvent);
                long processStartTime = System.currentTimeMillis();
                List<PhotoGroup> resultGroups = new ArrayList<>();
                // The scanner gets this group and adds similar-image groups to resultGroups, which
                // the done event then carries.
                ImageScanner.groupSimilarImages(photos, resultGroups, PhotoGroup.this);
                long processEndTime = System.currentTimeMillis();
                PhotoScanDoneEvent photoScanDoneEvent = new PhotoScanDoneEvent();
                photoScanDoneEvent.groups = resultGroups;
                photoScanDoneEvent.durationMs = processEndTime - processStartTime;
                EventBus.getDefault().post(photoScanDoneEvent);
                Log.d("PhotoUtil", "timeString:phase--" + timeString + ":" + phase + "---end");
            }
        };
    }
}
