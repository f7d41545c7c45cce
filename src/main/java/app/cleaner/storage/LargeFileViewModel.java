/*
 * Scans external storage on a background thread for large writable files, sorts them into five
 * type groups each ordered by size, largest first, and exposes progress, totals and the groups
 * through LiveData. The constructor builds the groups in a fixed order, and startScan attaches the
 * video, image, audio, document and other lists to them by index, so that order has to stay in
 * step. updateSelection sums the selected files and marks fully selected groups, while
 * cleanSelected deletes the selected files on a worker thread and drops them from the groups on
 * the main thread. totalBytes is shared: addFile raises it and cleanSelected lowers it.
 */
package app.cleaner.storage;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.constants.StringConstants;
import app.cleaner.model.ItemGroup;
import app.cleaner.model.MediaFile;
import app.cleaner.util.SizeFormatter;

public class LargeFileViewModel extends ViewModel {

    /**
     * sizeValue and sizeUnit receive the final total once a scan ends, while totalValue and
     * totalUnit below are updated after every file found.
     */
    public final MutableLiveData<String> sizeValue = new MutableLiveData<>("0");
    public final MutableLiveData<String> sizeUnit = new MutableLiveData<>("B");
    /**
     * Stays true until startScan posts false after sorting and binding the groups.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);
    public final MutableLiveData<String> totalSizeText = new MutableLiveData<>("0B");
    public final MutableLiveData<Boolean> permissionGranted = new MutableLiveData<>();
    public final MutableLiveData<String> lastPath = new MutableLiveData<>("");
    public final MutableLiveData<String> totalValue = new MutableLiveData<>("");
    public final MutableLiveData<String> totalUnit = new MutableLiveData<>("");
    /**
     * Always receives the same typeGroups list object, not a copy.
     */
    public final MutableLiveData<List<ItemGroup>> typeGroupsLive = new MutableLiveData<>();
    /**
     * Recomputed from zero on each updateSelection call.
     */
    public long selectedBytes;
    public List<ItemGroup> typeGroups = new ArrayList<>();
    public List<MediaFile> videos = new ArrayList<>();
    public List<MediaFile> images = new ArrayList<>();
    public List<MediaFile> audios = new ArrayList<>();
    public List<MediaFile> documents = new ArrayList<>();
    public List<MediaFile> others = new ArrayList<>();
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; a file of exactly this size qualifies because the test
     * uses >=.
     */
    public long minLargeSize = 5 * 1024 * 1024L;
    public long totalBytes;
    /**
     * This Date and the formatter below are reused for every file in addFile instead of being
     * created per file; the pattern gives year-month-day hour:minute.
     */
    public Date lastModifiedDate = new Date();
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public LargeFileViewModel() {
        initTypeGroups();
    }

    /**
     * Index order 0 video, 1 image, 2 music, 3 document, 4 other is what startScan relies on when
     * attaching the lists.
     */
    public final void initTypeGroups() {
        typeGroups.clear();
        typeGroups.add(new ItemGroup(MyApp.instance.getString(R.string.large_type_video_str), R.mipmap.l_file_video_icon));
        typeGroups.add(new ItemGroup(MyApp.instance.getString(R.string.large_type_img_str), R.mipmap.l_file_image_icon));
        typeGroups.add(new ItemGroup(MyApp.instance.getString(R.string.large_type_music_str), R.mipmap.l_file_audio_icon));
        typeGroups.add(new ItemGroup(MyApp.instance.getString(R.string.large_type_mime_str), R.mipmap.l_file_document_icon));
        typeGroups.add(new ItemGroup(MyApp.instance.getString(R.string.large_type_other_str), R.mipmap.l_file_other_icon));
    }

    // Collects writable files of at least minLargeSize bytes, descending at most 9 levels deep.
    public final void scanFolderRecursive(File folder, int depth) {
        // listFiles gives null for plain files and unreadable folders, which is what stops
        // recursion on entries that reach here without being folders.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Small or non-writable files also fall into the else branch and recurse, ending
                // at the null check. Starting from depth 0, a folder at depth 9 is still listed
                // but its subfolders are not entered.
                if (file.isFile() && file.length() >= minLargeSize && file.canWrite()) {
                    addFile(file);
                } else if (depth < 9) {
                    scanFolderRecursive(file, depth + 1);
                }
            }
        }
    }

    public final void notifyMediaScanner(String filePath) {
        // The completion listener is empty, so the scan result is not used.
        MediaScannerConnection.scanFile(MyApp.instance,
                new String[]{filePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    public void startScan() {
        new Thread(new Runnable() {
            public void run() {
                // Only the total is reset; the five lists are not cleared here.
                totalBytes = 0;
                scanFolderRecursive(Environment.getExternalStorageDirectory(), 0);
                sortBySizeDesc(videos);
                sortBySizeDesc(images);
                sortBySizeDesc(audios);
                sortBySizeDesc(documents);
                sortBySizeDesc(others);
                ((ItemGroup) typeGroups.get(0)).items = videos;
                ((ItemGroup) typeGroups.get(1)).items = images;
                ((ItemGroup) typeGroups.get(2)).items = audios;
                ((ItemGroup) typeGroups.get(3)).items = documents;
                ((ItemGroup) typeGroups.get(4)).items = others;
                // postValue is needed because this runs on the scan thread.
                typeGroupsLive.postValue(typeGroups);
                // splitSize returns the number at index 0 and the unit at index 1.
                String[] sizeData = SizeFormatter.splitSize(totalBytes);
                sizeValue.postValue(sizeData[0]);
                sizeUnit.postValue(sizeData[1]);
                loading.postValue(false);
            }
        }).start();
    }

    public final void sortBySizeDesc(List items) {
        Collections.sort(items, new Comparator<MediaFile>() {
            public int compare(MediaFile a, MediaFile b) {
                // Only the sign of the difference is used: for a of 3 MB and b of 8 MB, diff is
                // negative, compare returns 1 and b sorts first.
                long diff = a.size - b.size;
                return diff < 0 ? 1 : diff > 0 ? -1 : 0;
            }
        });
    }

    // A group is marked only when it is non-empty and every file in it is selected.
    public void updateSelection(Map expandStates) {
        // The group's expanded flag is reused here to mean all its files are selected. Example:
        // three files with two selected gives expanded false and selectedBytes equal to those two
        // sizes.
        selectedBytes = 0;
        for (int i = 0; i < typeGroups.size(); i++) {
            ItemGroup group = (ItemGroup) typeGroups.get(i);
            group.expanded = true;
            List items = group.items;
            if (items.size() > 0) {
                for (int j = 0; j < items.size(); j++) {
                    if (((MediaFile) items.get(j)).selected) {
                        selectedBytes += ((MediaFile) items.get(j)).size;
                    } else {
                        group.expanded = false;
                    }
                }
            } else {
                group.expanded = false;
            }
            // expandStates is keyed by group index; marked groups are put as true, others removed,
            // and a null map is skipped.
            if (expandStates != null) {
                if (group.expanded) {
                    expandStates.put(i, true);
                } else {
                    expandStates.remove(i);
                }
            }
        }
        // setValue, so this must be called on the main thread.
        totalSizeText.setValue(SizeFormatter.formatSize(selectedBytes, 1));
    }

    public boolean checkStoragePermission() {
        // On Android 11 and later all-files access is required; on earlier versions this reports
        // true without any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            permissionGranted.postValue(false);
            return false;
        } else {
            permissionGranted.postValue(true);
            return true;
        }
    }

    public void cleanSelected() {
        new Thread(new Runnable() {
            public void run() {
                // Selected files are only collected on this thread; the group lists are changed
                // later on the main thread.
                final List<MediaFile> removed = new ArrayList<>();
                for (int i = 0; i < typeGroups.size(); i++) {
                    List items = ((ItemGroup) typeGroups.get(i)).items;
                    int j = 0;
                    while (j < items.size()) {
                        if (((MediaFile) items.get(j)).selected) {
                            // getThumbnail is used as the file's path. The media record is removed
                            // before the file is deleted because removeMediaRecord only acts while
                            // the file still exists.
                            removeMediaRecord(((MediaFile) items.get(j)).getThumbnail(), ((MediaFile) items.get(j)).getUri());
                            deleteFile(((MediaFile) items.get(j)).getThumbnail());
                            notifyMediaScanner(((MediaFile) items.get(j)).getThumbnail());
                            // Lowered by each selected file's size.
                            totalBytes -= ((MediaFile) items.get(j)).size;
                            // Deleted items are dropped from the lists on the main thread below.
                            removed.add((MediaFile) items.get(j));
                        }
                        j++;
                    }
                }
                // Posting to the main looper keeps the removeAll on the group lists and the
                // setValue on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        for (int i = 0; i < typeGroups.size(); i++) {
                            ((ItemGroup) typeGroups.get(i)).items.removeAll(removed);
                        }
                        typeGroupsLive.setValue(typeGroups);
                    }
                });
            }
        }).start();
    }

    public final boolean deleteFile(String path) {
        try {
            // Returns the result of File.delete, and false when it throws.
            return new File(path).delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void removeMediaRecord(String path, Uri uri) {
        if (new File(path).exists()) {
            // Deletes rows under the given content URI whose _data column equals the path.
            MyApp.instance.getContentResolver().delete(uri, "_data=?", new String[]{path});
        }
    }

    public final void addFile(File file) {
        String fileName = file.getName();
        String filePath = file.getAbsolutePath();
        long fileSize = file.length();
        // Requiring dotIndex > 0 gives names that only start with a dot an empty extension;
        // "movie.mp4" gives "mp4", "a.tar.gz" gives "gz". The case is kept, so matching depends on
        // what the extension sets contain.
        int dotIndex = fileName.lastIndexOf('.');
        String extension = dotIndex > 0 ? fileName.substring(dotIndex + 1) : "";
        lastModifiedDate.setTime(file.lastModified());
        MediaFile item = new MediaFile(fileName, SizeFormatter.formatSize(fileSize, 1), fileSize, filePath, file.lastModified(), dateFormat.format(lastModifiedDate));
        // Sets are checked in order video, image, audio, document, and the first match wins;
        // anything unmatched goes to others with the generic external files URI.
        if (StringConstants.videoExtensions.contains(extension)) {
            item.setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            videos.add(item);
        } else if (StringConstants.imageExtensions.contains(extension)) {
            item.setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            images.add(item);
        } else if (StringConstants.audioExtensions.contains(extension)) {
            item.setUri(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            audios.add(item);
        } else if (StringConstants.documentExtensions.contains(extension)) {
            item.setUri(MediaStore.Files.getContentUri("external"));
            documents.add(item);
        } else {
            item.setUri(MediaStore.Files.getContentUri("external"));
            others.add(item);
        }
        // Runs on the scan thread, so the running total and last path are sent with postValue,
        // letting the UI show progress file by file.
        totalBytes += fileSize;
        lastPath.postValue(filePath);
        String[] sizeData = SizeFormatter.splitSize(totalBytes);
        totalValue.postValue(sizeData[0]);
        totalUnit.postValue(sizeData[1]);
    }
}
