/*
 * Drives a storage-cleaning screen: setMode picks one of two fixed sets of folder paths and
 * publishes it, startScan measures six path categories on a background task, checkbox changes keep
 * a running selected-byte total, and startClean deletes the ticked categories. Sizes are read and
 * files deleted through DocumentFile trees on Android 11 and later, and through java.io.File below
 * that. The six size counters, selectedBytes and startTime are shared between the main thread and
 * the background tasks. setMode must run before startScan or startClean, because both read the
 * path group from scanResult.
 */
package app.cleaner.storage;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;

import app.cleaner.model.CleanItemGroup;
import app.constants.StringConstants;
import app.cleaner.util.AppInfoManager;
import app.cleaner.util.FileUtils;
import app.cleaner.util.PackageHelper;
import app.cleaner.util.SizeFormatter;
import app.cleaner.util.TaskExecutor;

import java.io.File;

public class CleanViewModel2 extends ViewModel {

    /**
     * 最大允许耗时
     */
    public long timeoutMs = 2000L;
    /**
     * 界面模式，2 时使用第二组数据，其余使用第一组数据
     */
    public int mode = -1;

    /**
     * Set at the start of each clean run and read by scanListener; the scan keeps its own local
     * start time, so scanning never changes this field.
     */
    public long startTime;

    /**
     * 扫描组别信息
     */
    public MutableLiveData<CleanItemGroup> scanResult = new MutableLiveData<>();
    /**
     * 加载中loading
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(true);
    /**
     * 清理中
     */
    public MutableLiveData<Boolean> cleaning = new MutableLiveData<>(false);

    /**
     * 扫描结束且总大小为 0 时置为 1
     */
    public MutableLiveData<Integer> resultCode = new MutableLiveData<>(-1);

    /**
     * 基本信息展示
     */
    public MutableLiveData<String> totalSizeText = new MutableLiveData<>("0.0");

    /**
     * Unit part of the scanned total from SizeFormatter.splitSize, shown beside totalSizeText.
     */
    public MutableLiveData<String> totalUnit = new MutableLiveData<>("B");
    /**
     * Sum of the six category sizes after a scan; it is only ever added to, and scanRunning keeps
     * startScan from adding a second time.
     */
    public long totalSize = 0L;

    /**
     * Formatted form of selectedSize, rewritten by updateSelected after each checkbox change.
     */
    public MutableLiveData<String> selectedSizeText = new MutableLiveData<>("0.0B");

    /**
     * Mirror of selectedBytes, copied in updateSelected.
     */
    public long selectedSize = 0L;

    /**
     * Running byte total of ticked categories: updateSelected adds or subtracts a category's
     * scanned size, startClean returns early while it is below 1, and the clean loop subtracts
     * each path's freshly measured size before deleting it.
     */
    public long selectedBytes = 0L;

    /**
     * Group box for the first three categories; updateSelected sets it true only when all three
     * item boxes are true, and syncGroupSelection copies it down to them.
     */
    public MutableLiveData<Boolean> groupOneChecked = new MutableLiveData<>(false);

    /**
     * Same as groupOneChecked, for the fourth, fifth and sixth categories.
     */
    public MutableLiveData<Boolean> groupTwoChecked = new MutableLiveData<>(false);


    /**
     * Item box for tempPaths, paired with firstSize.
     */
    public MutableLiveData<Boolean> groupOneFirst = new MutableLiveData<>(false);

    public MutableLiveData<String> firstSizeText = new MutableLiveData<>("0.0B");

    /**
     * Bytes found under tempPaths during the scan.
     */
    public long firstSize = 0L;

    /**
     * Item box for uselessPaths, paired with secondSize.
     */
    public MutableLiveData<Boolean> groupOneSecond = new MutableLiveData<>(false);

    public MutableLiveData<String> secondSizeText = new MutableLiveData<>("0.0B");

    public long secondSize = 0L;

    /**
     * Item box for mediaDraftPaths, paired with thirdSize.
     */
    public MutableLiveData<Boolean> groupOneThird = new MutableLiveData<>(false);

    public MutableLiveData<String> thirdSizeText = new MutableLiveData<>("0.0B");

    public long thirdSize = 0L;


    /**
     * Item box for safeWashPaths, paired with fourthSize; the scan fills fourthSize from
     * safeWashPaths and fifthSize from longVideoPaths, so the numbering follows the boxes and not
     * the order the scan walks the arrays.
     */
    public MutableLiveData<Boolean> groupTwoFirst = new MutableLiveData<>(false);


    public MutableLiveData<String> fourthSizeText = new MutableLiveData<>("0.0B");

    public long fourthSize = 0L;


    /**
     * Item box for longVideoPaths, paired with fifthSize.
     */
    public MutableLiveData<Boolean> groupTwoSecond = new MutableLiveData<>(false);

    public MutableLiveData<String> fifthSizeText = new MutableLiveData<>("0.0B");

    public long fifthSize = 0L;


    /**
     * Item box for unknownPaths, paired with sixthSize.
     */
    public MutableLiveData<Boolean> groupTwoThird = new MutableLiveData<>(false);

    public MutableLiveData<String> sixthSizeText = new MutableLiveData<>("0.0B");

    public long sixthSize = 0L;

    /**
     * Guards startScan against a second run; once set, nothing in this class clears it.
     */
    public boolean scanRunning = false;

    public CleanViewModel2() {

    }

    /**
     *
     * 清理进度状态：1=开始清理，3=删除过程中已超时，4=清理结束且已超时
     */
    public MutableLiveData<Integer> pendingAction = new MutableLiveData<>(-1);

    /**
     *
     * 删除文件时的遍历监听，超时后通知界面
     */
    public FileUtils.FileVisitListener scanListener = new FileUtils.FileVisitListener() {
        // Called by the FileUtils delete helpers this listener is handed to; once more than
        // timeoutMs has passed since startClean set startTime, every further call posts 3 again,
        // so observers can receive it many times. postValue is used because this runs on the
        // worker thread.
        @Override
        public void onVisit() {
            if (System.currentTimeMillis() - startTime > timeoutMs) {
                pendingAction.postValue(3);
            }
        }
    };


    /**
     * Must be called on the main thread because it uses setValue; any value other than 2,
     * including the initial -1, selects the first group.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode != 2){
            scanResult.setValue(buildGroupOne());
        } else {
            scanResult.setValue(buildGroupTwo());
        }
    }

    /**
     *
     * 准备扫描的文件
     */
    public final CleanItemGroup buildGroupOne() {
        // Every path here goes through resolveSdPath, so it sits under the external-storage data
        // folder of the package PackageHelper reports. The group has six temp paths, one useless,
        // two media-draft, one long-video, one unknown and an empty safe-wash array, so fourthSize
        // stays 0 in this mode.
        CleanItemGroup cleanItemGroup = new CleanItemGroup();

        cleanItemGroup.scanIconRes = R.mipmap.specialize_tik_scan_icon;
        cleanItemGroup.description = getAppDescription();

        cleanItemGroup.iconRes = R.mipmap.specialize_tik_icon;
        String[] tikTokTempData = new String[6];
        tikTokTempData[0] = resolveSdPath(StringConstants.TIK_TEMP_PATH_1);
        tikTokTempData[1] = resolveSdPath(StringConstants.TIK_TEMP_PATH_2);
        tikTokTempData[2] = resolveSdPath(StringConstants.TIK_TEMP_PATH_3);
        tikTokTempData[3] = resolveSdPath(StringConstants.TIK_TEMP_PATH_4);
        tikTokTempData[4] = resolveSdPath(StringConstants.TIK_TEMP_PATH_5);
        tikTokTempData[5] = resolveSdPath(StringConstants.TIK_TEMP_PATH_6);

        String[] tikTokUselessData = new String[1];
        tikTokUselessData[0] = resolveSdPath(StringConstants.TIK_USELESS_PATH);

        String[] tikTokMediaDraftData = new String[2];
        tikTokMediaDraftData[0] = resolveSdPath(StringConstants.TIK_MEDIA_DRAFT_PATH_1);
        tikTokMediaDraftData[1] = resolveSdPath(StringConstants.TIK_MEDIA_DRAFT_PATH_2);
        String[] tikTokSafeWashData = new String[0];

        String[] tikTokLongVideoData = new String[1];
        tikTokLongVideoData[0] = resolveSdPath(StringConstants.TIK_LONG_VIDEO_PATH);

        String[] tikTokUnknownData = new String[1];
        tikTokUnknownData[0] = resolveSdPath(StringConstants.TIK_UNKNOWN_PATH);

        cleanItemGroup.tempPaths = tikTokTempData;
        cleanItemGroup.uselessPaths = tikTokUselessData;
        cleanItemGroup.mediaDraftPaths = tikTokMediaDraftData;
        cleanItemGroup.safeWashPaths = tikTokSafeWashData;
        cleanItemGroup.longVideoPaths = tikTokLongVideoData;
        cleanItemGroup.unknownPaths = tikTokUnknownData;
        return cleanItemGroup;
    }

    /**
     *
     * 构建模式2 展示的数据内容
     */
    public final CleanItemGroup buildGroupTwo() {
        // Unlike the first group, paths are joined straight onto the external storage root by
        // getStoragePath; the temp and useless arrays are empty, so firstSize and secondSize stay
        // 0 and ticking those two boxes adds nothing.
        CleanItemGroup cleanItemGroup = new CleanItemGroup();
        cleanItemGroup.description = getQqDescription();
        cleanItemGroup.scanIconRes = R.mipmap.specialize_what_scan_icon;
        cleanItemGroup.iconRes = R.mipmap.specialize_what_icon;

        String[] tikTokTempData = new String[0];

        String[] tikTokUselessData = new String[0];

        String[] tikTokMediaDraftData = new String[5];
        tikTokMediaDraftData[0] = getStoragePath(StringConstants.WHAT_MEDIA_DRAFT_PATH_1);
        tikTokMediaDraftData[1] = getStoragePath(StringConstants.WHAT_MEDIA_DRAFT_PATH_2);
        tikTokMediaDraftData[2] = getStoragePath(StringConstants.WHAT_MEDIA_DRAFT_PATH_3);
        tikTokMediaDraftData[3] = getStoragePath(StringConstants.WHAT_MEDIA_DRAFT_PATH_4);
        tikTokMediaDraftData[4] = getStoragePath(StringConstants.WHAT_MEDIA_DRAFT_PATH_5);
        String[] tikTokSafeWashData = new String[1];
        tikTokSafeWashData[0] = getStoragePath(StringConstants.WHAT_SAFE_WASH_PATH);

        String[] tikTokLongVideoData = new String[1];
        tikTokLongVideoData[0] = getStoragePath(StringConstants.WHAT_LONG_VIDEO_PATH);

        String[] tikTokUnknownData = new String[3];
        tikTokUnknownData[0] = getStoragePath(StringConstants.WHAT_UNKNOWN_PATH_1);
        tikTokUnknownData[1] = getStoragePath(StringConstants.WHAT_UNKNOWN_PATH_2);
        tikTokUnknownData[2] = getStoragePath(StringConstants.WHAT_UNKNOWN_PATH_3);

        cleanItemGroup.tempPaths = tikTokTempData;
        cleanItemGroup.uselessPaths = tikTokUselessData;
        cleanItemGroup.mediaDraftPaths = tikTokMediaDraftData;
        cleanItemGroup.safeWashPaths = tikTokSafeWashData;
        cleanItemGroup.longVideoPaths = tikTokLongVideoData;
        cleanItemGroup.unknownPaths = tikTokUnknownData;
        return cleanItemGroup;

    }

    /**
     * 删除文件
     */
    public final void deletePath(String deletePath) {
        // A null or empty path is a no-op, as is a path that does not exist in either branch
        // below.
        if (deletePath == null || deletePath.isEmpty()) {
            return;
        }
        // On Android 11 (API 30) and later the folder is reached as a DocumentFile through
        // FileUtils.getDataDocumentFile; older versions use java.io.File. Both delete helpers
        // receive scanListener so a long deletion can report a timeout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DocumentFile dataDocumentFile = FileUtils.getDataDocumentFile(MyApp.instance, deletePath);
            if (!dataDocumentFile.exists()) {
                return;
            }
            FileUtils.deleteDocumentTree(dataDocumentFile, scanListener);
        } else {
            File file = new File(deletePath);
            if (!file.exists()) {
                return;
            }
            FileUtils.deleteFileTree(file, scanListener);
        }
    }

    /**
     * 计算某一路径占用的大小
     */
    public final long measurePath(String pathStr) {

        long deleteSize = 0L;
        // Null, empty or missing paths count as 0 bytes, so one absent folder adds nothing to the
        // scan's running sum.
        if (pathStr == null || pathStr.isEmpty()) {
            return deleteSize;
        }
        // Uses the same API-30 split as deletePath, so the tree measured here is the one
        // deletePath would remove.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DocumentFile dataDocumentFile = FileUtils.getDataDocumentFile(MyApp.instance, pathStr);
            if (!dataDocumentFile.exists()) {
                return deleteSize;
            }
            deleteSize = FileUtils.calculateDocumentSize(dataDocumentFile);
        } else {
            File file = new File(pathStr);
            if (!file.exists()) {
                return deleteSize;
            }
            deleteSize = FileUtils.calculateFileSize(file);
        }
        return deleteSize;
    }


    /**
     * Builds the first group's description from specialize_content_str with the app label and
     * versionName: the first package constant's info if that package is installed, else the second
     * constant's if that one is, else the first constant's again without an install check.
     */
    public final String getAppDescription() {

        String description = "";
        if (AppInfoManager.isPackageInstalled(MyApp.instance, StringConstants.TIK_PACKAGE)) {
            PackageInfo packageInfo02 = AppInfoManager
                    .getInstance()
                    .getPackageInfo2(StringConstants.TIK_PACKAGE);
            description = MyApp.instance.getString(R.string.specialize_content_str,
                    packageInfo02.applicationInfo.loadLabel(MyApp.instance.getPackageManager())
                            .toString(),
                    packageInfo02.versionName);

        } else if (AppInfoManager.isPackageInstalled(MyApp.instance, StringConstants.TIK_SECOND_PACKAGE)) {
            PackageInfo packageInfo01 = AppInfoManager
                    .getInstance()
                    .getPackageInfo2(StringConstants.TIK_SECOND_PACKAGE);
            description = MyApp.instance.getString(R.string.specialize_content_str,
                    packageInfo01.applicationInfo.loadLabel(MyApp.instance.getPackageManager())
                            .toString(),
                    packageInfo01.versionName);

        } else {
            PackageInfo packageInfo1 = AppInfoManager
                    .getInstance()
                    .getPackageInfo2(StringConstants.TIK_PACKAGE);
            description = MyApp.instance.getString(R.string.specialize_content_str,
                    packageInfo1.applicationInfo.loadLabel(MyApp.instance.getPackageManager())
                            .toString(),
                    packageInfo1.versionName);
        }
        return description;
    }


    /**
     * Joins the external storage root, StringConstants.DATA_DIR, the package name from
     * PackageHelper and the suffix as plain strings with no separator added, so the constants must
     * carry their own slashes.
     */
    public final String resolveSdPath(String other) {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + StringConstants.DATA_DIR
                + PackageHelper.getTiktokPackageName()
                + other;
    }

    /**
     * Like resolveSdPath but without the data folder and package name in between.
     */
    public final String getStoragePath(String other) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + other;
    }

    /**
     * Second group's description from the same format string, built from the group-two package
     * constant's info with no install check.
     */
    public final String getQqDescription() {
        PackageInfo packageInfo1 = AppInfoManager
                .getInstance()
                .getPackageInfo2(StringConstants.WHATSAPP_PACKAGE);
        return MyApp.instance.getString(R.string.specialize_content_str,
                packageInfo1.applicationInfo.loadLabel(MyApp.instance.getPackageManager()).toString(),
                packageInfo1.versionName);
    }


    /**
     * Needs setMode first, since the worker reads scanResult and walks all six arrays. Each path
     * is measured, added to its counter, and the formatted running value is posted after every
     * path so the row grows while scanning; each counter is then folded into totalSize.
     */
    public void startScan() {

        if (scanRunning) {
            return;
        }
        scanRunning = true;

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Local start time used only for the minimum loading delay below; it shadows the
                // startTime field used by the clean timeout.
                long startTime = System.currentTimeMillis();
                CleanItemGroup cleanItemGroup = scanResult.getValue();
                for (int k = 0; k < cleanItemGroup.tempPaths.length; k++) {
                    //累加计算文件大小
                    firstSize += measurePath(cleanItemGroup.tempPaths[k]);
                    firstSizeText.postValue(SizeFormatter.formatSize(firstSize, 1));
                }
                totalSize += firstSize;
                //2
                for (int l = 0; l < cleanItemGroup.uselessPaths.length; l++) {
                    //累加计算文件大小
                    secondSize += measurePath(cleanItemGroup.uselessPaths[l]);
                    secondSizeText.postValue(SizeFormatter.formatSize(secondSize, 1));
                }
                totalSize += secondSize;
                //3
                for (int m = 0; m < cleanItemGroup.mediaDraftPaths.length; m++) {
                    //累加计算文件大小
                    thirdSize += measurePath(cleanItemGroup.mediaDraftPaths[m]);
                    thirdSizeText.postValue(SizeFormatter.formatSize(thirdSize, 1));
                }
                totalSize += thirdSize;
                //4
                for (int n = 0; n < cleanItemGroup.longVideoPaths.length; n++) {
                    // Long-video paths feed fifthSize here and safe-wash paths below feed
                    // fourthSize.
                    fifthSize += measurePath(cleanItemGroup.longVideoPaths[n]);
                    fifthSizeText.postValue(SizeFormatter.formatSize(fifthSize, 1));
                }
                totalSize += fifthSize;
                //5
                for (int ops = 0; ops < cleanItemGroup.safeWashPaths.length; ops++) {
                    //累加计算文件大小
                    fourthSize += measurePath(cleanItemGroup.safeWashPaths[ops]);
                    fourthSizeText.postValue(SizeFormatter.formatSize(fourthSize, 1));
                }
                totalSize += fourthSize;
                //6
                for (int q = 0; q < cleanItemGroup.unknownPaths.length; q++) {
                    //累加计算文件大小
                    sixthSize += measurePath(cleanItemGroup.unknownPaths[q]);
                    sixthSizeText.postValue(SizeFormatter.formatSize(sixthSize, 1));
                }
                totalSize += sixthSize;
                // splitSize returns the number text in slot 0 and the unit in slot 1, posted
                // separately to totalSizeText and totalUnit.
                String[] valueString = SizeFormatter.splitSize(totalSize);
                totalSizeText.postValue(valueString[0]);
                totalUnit.postValue(valueString[1]);
                // Keeps loading up for about 3 s after a quick scan: a 500 ms scan sleeps 3000 -
                // 500 = 2500 ms, while a scan taking 2000 to 3000 ms does not sleep at all; an
                // interrupt only cuts the wait short.
                if (System.currentTimeMillis() - startTime < 2000) {
                    try {
                        Thread.sleep(3000 - (System.currentTimeMillis() - startTime));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // An empty result posts resultCode 1 and leaves loading at its initial true;
                // otherwise loading turns false so the result rows show.
                if (totalSize < 1) {

                    resultCode.postValue(1);

                } else {

                    loading.postValue(false);

                }
            }
        });


    }


    /**
     * Only groupOneChecked or groupTwoChecked does anything; any other LiveData passed in is
     * ignored.
     */
    public void syncGroupSelection(MutableLiveData<Boolean> changeObservable) {

        // This copies the group box to its three items, then updates the selected total once for
        // each item whose value changed.
        if (changeObservable == groupOneChecked) {
            //准备同步第一组的中数据
            boolean firstChanged = !groupOneChecked.getValue().equals(groupOneFirst.getValue());
            boolean secondChanged = !groupOneChecked.getValue().equals(groupOneSecond.getValue());
            boolean thirdChanged = !groupOneChecked.getValue().equals(groupOneThird.getValue());
            // The changed flags are taken before these writes because afterwards every item equals
            // the group box; for items true, false, false and the box set true, only secondSize
            // and thirdSize are added, not firstSize again.
            groupOneFirst.setValue(groupOneChecked.getValue());
            groupOneSecond.setValue(groupOneChecked.getValue());
            groupOneThird.setValue(groupOneChecked.getValue());
            if (firstChanged) updateSelected(groupOneFirst, firstSize);
            if (secondChanged) updateSelected(groupOneSecond, secondSize);
            if (thirdChanged) updateSelected(groupOneThird, thirdSize);
        } else if (changeObservable == groupTwoChecked) {
            boolean fourthChanged = !groupTwoChecked.getValue().equals(groupTwoFirst.getValue());
            boolean fifthChanged = !groupTwoChecked.getValue().equals(groupTwoSecond.getValue());
            boolean sixthChanged = !groupTwoChecked.getValue().equals(groupTwoThird.getValue());
            groupTwoFirst.setValue(groupTwoChecked.getValue());
            groupTwoSecond.setValue(groupTwoChecked.getValue());
            groupTwoThird.setValue(groupTwoChecked.getValue());
            if (fourthChanged) updateSelected(groupTwoFirst, fourthSize);
            if (fifthChanged) updateSelected(groupTwoSecond, fifthSize);
            if (sixthChanged) updateSelected(groupTwoThird, sixthSize);
        }

    }

    /**
     * Ticks the first group and its three items, adding only the sizes of items that were
     * unticked; the second group is left as it is.
     */
    public void selectAllGroupOne() {
        groupOneChecked.setValue(true);
        syncGroupSelection(groupOneChecked);
    }

    /**
     * Must be called after changeObservable already holds its new value: true adds targetSize,
     * false subtracts it. Both group boxes are then recomputed from their items, so unticking any
     * single item clears its group box. Uses setValue, so it must run on the main thread.
     */
    public void updateSelected(MutableLiveData<Boolean> changeObservable, long targetSize) {

        if (changeObservable.getValue()) {
            selectedBytes += targetSize;
        } else {
            selectedBytes -= targetSize;
        }
        selectedSize = selectedBytes;
        selectedSizeText.setValue(SizeFormatter.formatSize(selectedSize, 1));

        if (groupOneFirst.getValue() && groupOneSecond.getValue() && groupOneThird.getValue()) {
            groupOneChecked.setValue(true);
        } else {
            groupOneChecked.setValue(false);
        }
        if (groupTwoFirst.getValue() && groupTwoSecond.getValue() && groupTwoThird.getValue()) {
            groupTwoChecked.setValue(true);
        } else {
            groupTwoChecked.setValue(false);
        }
    }


    /**
     * Does nothing while selectedBytes is below 1, which covers nothing ticked or only empty
     * categories ticked. cleaning and pendingAction 1 are set on the calling thread before the
     * worker starts; cleaning is not set back to false anywhere in this class.
     */
    public void startClean() {

        if (selectedBytes < 1) {
            return;
        }
        cleaning.setValue(true);
        pendingAction.setValue(1);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Stored in the field so scanListener can compare against it during the deletions
                // below.
                startTime = System.currentTimeMillis();
                CleanItemGroup cleanItemGroup = scanResult.getValue();
                // Each box is read once; for a ticked box every path in its array is measured just
                // before deletion and that size subtracted from selectedBytes, so the total drops
                // by what was on disk at that moment rather than by the scanned size.
                if (groupOneFirst.getValue()) {

                    for (int k = 0; k < scanResult.getValue().tempPaths.length; k++) {
                        long bytes = measurePath(cleanItemGroup.tempPaths[k]);
                        selectedBytes = selectedBytes - bytes;
                        deletePath(cleanItemGroup.tempPaths[k]);
                    }
                }
                if (groupOneSecond.getValue()) {

                    for (int l = 0; l < scanResult.getValue().uselessPaths.length; l++) {
                        long bytes = measurePath(cleanItemGroup.uselessPaths[l]);
                        selectedBytes = selectedBytes - bytes;
                        deletePath(cleanItemGroup.uselessPaths[l]);
                    }
                }
                if (groupOneThird.getValue()) {

                    for (int m = 0; m < scanResult.getValue().mediaDraftPaths.length; m++) {
                        long bytes = measurePath(cleanItemGroup.mediaDraftPaths[m]);
                        selectedBytes = selectedBytes - bytes;
                        deletePath(cleanItemGroup.mediaDraftPaths[m]);
                    }
                }
                // groupTwoFirst deletes safeWashPaths and groupTwoSecond deletes longVideoPaths,
                // the same pairing as fourthSize and fifthSize in the scan.
                if (groupTwoFirst.getValue()) {

                    for (int ops = 0; ops < scanResult.getValue().safeWashPaths.length; ops++) {
                        long bytes = measurePath(cleanItemGroup.safeWashPaths[ops]);
                        selectedBytes = selectedBytes - bytes;
                        deletePath(cleanItemGroup.safeWashPaths[ops]);
                    }
                }
                if (groupTwoSecond.getValue()) {

                    for (int n = 0; n < scanResult.getValue().longVideoPaths.length; n++) {
                        long bytes = measurePath(cleanItemGroup.longVideoPaths[n]);
                        selectedBytes = selectedBytes - bytes;
                        deletePath(cleanItemGroup.longVideoPaths[n]);
                    }
                }


                if (groupTwoThird.getValue()) {

                    for (int q = 0; q < scanResult.getValue().unknownPaths.length; q++) {
                        long bytes = measurePath(cleanItemGroup.unknownPaths[q]);
                        selectedBytes = selectedBytes - bytes;
                        deletePath(cleanItemGroup.unknownPaths[q]);
                    }
                }
                // 4 is posted only when the whole clean took longer than timeoutMs; a clean within
                // the limit also never triggered scanListener, so pendingAction stays at 1.
                if (System.currentTimeMillis() - startTime > timeoutMs) {
                    pendingAction.postValue(4);
                }
            }
        });
    }

}
