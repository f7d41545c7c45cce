/*
 * Reads images from the device's MediaStore and sorts, groups or flags them for cleanup.
 * loadAllImages and loadImageGroups run the same query and build one FileEntry per row with the
 * file path, size, a content URI built from the row id and the file's last-modified time.
 * loadImageGroups also buckets the entries by the DateHelper.formatDate text of that time and
 * orders the buckets newest first. groupSimilarImages splits a list into groups of look-alike
 * pictures by comparing thumbnails through HistogramUtils. The other static checks test a path,
 * file name, EXIF tags, pixel colours or dimensions to flag screenshots and images to exclude.
 */
package app.cleaner.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.exifinterface.media.ExifInterface;

import com.renlavia.app.cleaner.MyApp;
import app.cleaner.model.FileEntry;
import app.cleaner.model.PhotoGroup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

public abstract class ImageScanner {
    /**
     * Returns true when the EXIF make contains "Unity" or the model contains "GameEngine"; a file
     * whose EXIF cannot be read gives false.
     */
    public static boolean isUnityGameFile(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String make = exifInterface.getAttribute(ExifInterface.TAG_MAKE);
            String model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
            if ((make == null || !make.contains("Unity")) && (model == null || !model.contains("GameEngine"))) {
                return false;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reports true only when the resolver removed at least one row; any exception, a permission
     * refusal included, is logged and turned into false.
     */
    public static boolean deleteUri(Context context, Uri uri) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver.delete(uri, null, null) > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isSimilarImage(Mat mat, Mat mat2) {
        // Passes both matrices to HistogramUtils.isSimilar with 0.3 as its third argument.
        return HistogramUtils.isSimilar(mat, mat2, 0.3d);
    }

    /**
     * Returns a raw List of PhotoGroup, one per distinct date key. Any exception during the query
     * or grouping gives an empty list, not a partial one.
     */
    public static List loadImageGroups(Context context) {
        PhotoGroup photoGroup;
        try {
            HashMap hashMap = new HashMap();
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {"_id", "_display_name", "_data", "_size", MediaStore.Images.Media.DATE_TAKEN};
            // Rows arrive newest date-taken first, but grouping uses the file's last-modified
            // time, so a group's timeStamp is the modified time of the first row seen for that
            // key.
            Cursor query = context.getContentResolver().query(external, projection, null, null, "datetaken DESC");
            if (query != null) {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
                while (query.moveToNext()) {
                    String path = query.getString(query.getColumnIndexOrThrow("_data"));
                    long size = query.getLong(query.getColumnIndexOrThrow("_size"));
                    long id = query.getLong(columnIndexOrThrow);
                    Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    // A missing file gives -1, so all such rows land in the one group keyed by
                    // DateHelper.formatDate(-1).
                    long lastModified = getLastModified(path);
                    FileEntry entry = new FileEntry();
                    entry.id = id;
                    entry.name = path;
                    entry.size = size;
                    entry.modifiedTime = lastModified;
                    entry.uri = withAppendedId;
                    String dateKey = DateHelper.formatDate(lastModified);
                    if (hashMap.containsKey(dateKey)) {
                        photoGroup = (PhotoGroup) hashMap.get(dateKey);
                    } else {
                        photoGroup = new PhotoGroup();
                        photoGroup.timeStamp = lastModified;
                        photoGroup.timeString = dateKey;
                        photoGroup.photos = new ArrayList();
                        photoGroup.selectedPhotos = new ArrayList();
                        hashMap.put(dateKey, photoGroup);
                    }
                    photoGroup.photos.add(entry);
                }
                query.close();
            }
            ArrayList arrayList = new ArrayList(hashMap.values());
            // Long.compare with its arguments swapped orders groups by descending timeStamp, so
            // larger and newer times come first.
            Collections.sort(arrayList, new Comparator<PhotoGroup>() {
                int compareByTime(PhotoGroup photoGroup, PhotoGroup photoGroup2) {
                    return Long.compare(photoGroup2.timeStamp, photoGroup.timeStamp);
                }

                @Override
                public int compare(PhotoGroup photoGroup, PhotoGroup photoGroup2) {
                    return compareByTime(photoGroup, photoGroup2);
                }
            });
            return arrayList;
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    /**
     * Same query and FileEntry building as loadImageGroups, without grouping. An exception is
     * swallowed, and the entries collected before it are still returned.
     */
    public static List loadAllImages(Context context) {
        ArrayList arrayList = new ArrayList();
        try {
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {"_id", "_display_name", "_data", "_size", MediaStore.Images.Media.DATE_TAKEN};
            Cursor query = context.getContentResolver().query(external, projection, null, null, "datetaken DESC");
            if (query != null) {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
                while (query.moveToNext()) {
                    String path = query.getString(query.getColumnIndexOrThrow("_data"));
                    long size = query.getLong(query.getColumnIndexOrThrow("_size"));
                    long id = query.getLong(columnIndexOrThrow);
                    Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    long lastModified = getLastModified(path);
                    FileEntry entry = new FileEntry();
                    entry.id = id;
                    entry.name = path;
                    entry.size = size;
                    entry.modifiedTime = lastModified;
                    entry.uri = withAppendedId;
                    arrayList.add(entry);
                }
                query.close();
            }
        } catch (Exception e) {
        }
        return arrayList;
    }

    /**
     * Returns -1 when the file is absent. For an existing file, File.lastModified returns 0 if the
     * time cannot be read.
     */
    public static long getLastModified(String str) {
        File file = new File(str);
        if (file.exists()) {
            return file.lastModified();
        }
        return -1;
    }

    /**
     * Decodes the whole bitmap, samples a grid of pixels and returns true when more than 20% of
     * the samples have HSV saturation above 0.5; a file that cannot be decoded gives false.
     */
    public static boolean isColorful(String imagePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        long saturatedCount = 0;
        // Only every tenth pixel in each direction is sampled
        int step = 10;
        for (int x = 0; x < width; x += step) {
            for (int y = 0; y < height; y += step) {
                int pixel = bitmap.getPixel(x, y);
                float[] hsv = new float[3];
                Color.colorToHSV(pixel, hsv);
                if (hsv[1] > 0.5f) { // Saturation threshold
                    saturatedCount++;
                }
            }
        }
        // Each factor is the side length divided by the step, rounded up. For 1080 by 1920 that is
        // 108 times 192, or 20736 samples, so at least 4148 must be saturated.
        return saturatedCount > ((width + step - 1) / step) * ((height + step - 1) / step) * 0.2;
    }


    public static boolean isExcludedImage(String str) {
        // The checks short-circuit from cheapest to costliest: the bounds-only size test runs
        // first, then EXIF, and the full-bitmap colour scan runs only when both earlier tests are
        // false.
        return isWidescreen16x9(str) || isUnityGameFile(str) || isColorful(str);
    }

    public static boolean isWidescreen16x9(String str) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels; if the file
        // cannot be decoded they stay non-positive, and the method returns false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return false;
        }
        float f = ((float) width) / ((float) height);
        // Accepts only landscape 16:9. For example, 1920 by 1080 gives about 1.778 and passes,
        // while 1080 by 1920 gives 0.5625 and fails.
        return f >= 1.77f && f <= 1.78f;
    }

    public static boolean isScreenshotPath(String str) {
        if (str == null) {
            return false;
        }
        String lowerCase = str.toLowerCase();
        // The second test covers the first, so in effect any path containing "screenshot" in any
        // letter case matches.
        return lowerCase.contains("/screenshots/") || lowerCase.contains("screenshot");
    }

    public static boolean isScreenshot(String str, Bitmap bitmap, Context context) {
        String name = new File(str).getName();
        // The tests short-circuit, so the bitmap is read only when the path, name and EXIF checks
        // all fail; by then it must be non-null because matchesScreenSize reads its size.
        return isScreenshotPath(str) || isScreenshotName(name) || hasNoExif(str) || matchesScreenSize(context, bitmap);
    }

    public static boolean matchesScreenSize(Context context, Bitmap bitmap) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        boolean matches = false;
        if (windowManager == null) {
            return false;
        }
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        // Checks both orientations, so a 2340 by 1080 image matches a 1080 by 2340 display.
        if ((bitmap.getWidth() == widthPixels && bitmap.getHeight() == heightPixels) ||
                (bitmap.getHeight() == widthPixels && bitmap.getWidth() == heightPixels)) {
            matches = true;
        }

        return matches;
    }

    public static boolean isScreenshotName(String str) {
        if (str == null) {
            return false;
        }
        String lowerCase = str.toLowerCase();
        // Here too contains covers startsWith, so any name with "screenshot" in any letter case
        // matches.
        return lowerCase.startsWith("screenshot") || lowerCase.contains("screenshot");
    }

    public static boolean hasNoExif(String str) {
        try {
            ExifInterface exifInterface = new ExifInterface(str);
            String make = exifInterface.getAttribute(ExifInterface.TAG_MAKE);
            String model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
            // Only a file lacking both make and model counts as having no EXIF. One tag present
            // returns false, and so does an unreadable file.
            if (model == null && make == null) {
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses up inputList in rounds. Each round takes the head as the base, adds every remaining
     * entry similar to it to the base's group, and keeps the rest for the next round. Groups of
     * one are dropped, and the loop stops with at most one entry left in the caller's list.
     */
    public static void groupSimilarImages(List<FileEntry> inputList, List<PhotoGroup> outputGroups, PhotoGroup template) {
        while (inputList.size() > 1) {
            // Entries are compared only with the base, never with each other, and each round
            // reloads thumbnails for every remaining entry, so n entries can need up to n(n-1)/2
            // comparisons.
            FileEntry baseEntry = inputList.remove(0);
            // Load Mat for comparison
            Mat baseMat = new Mat();
            Utils.bitmapToMat(ThumbnailLoader.loadThumbnail2(MyApp.instance, baseEntry), baseMat);

            PhotoGroup group = new PhotoGroup();
            group.timeStamp = template.timeStamp;
            group.timeString = template.timeString;
            group.photos = new ArrayList<>();
            group.selectedPhotos = new ArrayList<>();
            // Each new group copies its time fields and phase from the template, so all groups
            // produced by one call share them.
            group.phase = template.phase;
            group.photos.add(baseEntry);

            List<FileEntry> tempRemaining = new ArrayList<>();
            for (FileEntry entry : inputList) {
                Mat entryMat = new Mat();
                Utils.bitmapToMat(ThumbnailLoader.loadThumbnail2(MyApp.instance, entry), entryMat);
                if (isSimilarImage(baseMat, entryMat)) {
                    group.photos.add(entry);
                } else {
                    tempRemaining.add(entry);
                }
            }
            // For A, B, C, D with only A and C similar, round one keeps {A, C} and leaves B and D.
            // Round two makes {B} alone, which is discarded, and D stays in inputList. Kept groups
            // are sorted by file size, largest first.
            if (group.photos.size() > 1) {
                Collections.sort(group.photos, new Comparator<FileEntry>() {
                    public int compareBySize(FileEntry first, FileEntry second) {
                        return Long.compare(second.size, first.size);
                    }
                    @Override // java.util.Comparator
                    public int compare(FileEntry first, FileEntry second) {
                        return compareBySize(first, second);
                    }
                });
                outputGroups.add(group);
            }
            // Clearing and refilling the same list object, rather than replacing it, leaves the
            // caller's list holding only the entries that stayed unmatched.
            inputList.clear();
            inputList.addAll(tempRemaining);
        }
    }
}
