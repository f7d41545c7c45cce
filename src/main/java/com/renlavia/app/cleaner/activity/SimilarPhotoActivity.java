/*
 * Shows groups of similar photos, lets the user pick some, and deletes the picked ones. On each
 * resume it checks storage access (all-files access on Android 11 and above, the runtime read
 * permission below that) and either starts the shared similar-group scan or shows a permission
 * tips dialog. Scan progress and the final grouping arrive as EventBus events on the main thread.
 * The first end event builds the adapter, whose selection callbacks keep selectedPhotos and the
 * summary text current. Cleaning deletes each group's selected entries, drops groups left with
 * fewer than two photos, and passes a count-and-size description to the result screen before
 * finishing.
 */
package com.renlavia.app.cleaner.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.ads.BackNavigator;
import app.cleaner.adapter.SimilarPhotoAdapter;
import app.cleaner.binding.ActivitySimilarPhotoBinding;
import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTag;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTipsDialog;
import app.cleaner.model.FileEntry;
import app.cleaner.model.PhotoGroup;
import app.cleaner.model.PhotoSizeResult;
import app.services.SimilarGroupManager;
import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.FileSizeFormatter;
import app.cleaner.util.ImageScanner;
import util.TimeUtils;

import events.ScanEndEvent;
import app.events.SimilarGroupProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.SelectionListener;

import permission.PermissionCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class SimilarPhotoActivity extends BaseActivity {
    /**
     * Inflated in onCreate before any other view access; every UI update below goes through it.
     */
    public ActivitySimilarPhotoBinding binding;
    /**
     * Set by the first ScanEndEvent. Later end events return early after BackNavigator.show, so
     * groups and the adapter are built once per activity instance.
     */
    public boolean scanFinished = false; // 扫描完成标记

    /**
     * Null until the first scan end event assigns the event's results. updateSummary and
     * cleanSelected iterate it, and cleanSelected removes groups from it in place.
     */
    public List<PhotoGroup> groups;
    /**
     * Created only when the scan returns at least one group; its checkListener is
     * selectionListener.
     */
    public SimilarPhotoAdapter adapter;
    /**
     * Activity-wide selection fed by selectionListener. It drives the summary and the empty check
     * in cleanSelected, while the deletion itself reads each group's own selectedPhotos.
     */
    public List<FileEntry> selectedPhotos;
    /**
     * Created lazily by showPermissionDialog and reused on later resumes.
     */
    public RequestPermissionTipsDialog permissionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySimilarPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 注册 EventBus
        EventBus.getDefault().register(this);

        // 初始化标志
        scanFinished = false;
        // Created once: the adapter built on the first end event keeps reporting into this list.
        selectedPhotos = new ArrayList<>();

        // 初始化 UI
        initViews();

        // Paired with the BackNavigator.show calls in onBackPressed and onScanEndEvent.
        BackNavigator.preload();

        // Runs on every creation, so the stored date records when the screen was opened, not when
        // a clean finished.
        CleanPrefs.saveSimilarPhotoCleanDate();


        // May be null when the extra is absent; onBackPressed compares with the literal first, so
        // null takes the plain back path.
        from = getIntent().getStringExtra("from");
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        AnalyticsLogger.getInstance().logEvent("SimilarPhotoActivity", params);
    }

    @Override
    public void onDestroy() {
        // 取消注册 EventBus
        EventBus.getDefault().unregister(this);
        // Unregistering before super stops progress and end events from reaching this activity's
        // binding once it is destroyed.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The access check runs on every resume, so coming back after access is granted starts the
        // scan. startScan can therefore be requested more than once, and scanFinished keeps only
        // the first result.
        super.onResume();
        // Android 11 及以上需要先检测权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 检测权限
            if (hasStorageAccess()) {
                // 权限已授予，可以扫描
                startScan();
            } else {
                showPermissionDialog();
            }
            // Android 11 and above never reaches the runtime-permission request below.
            return;
        }

        // Below Android 11, hasStorageAccess is true, so a granted read permission leads straight
        // to startScan.
        if (PermissionCompat.isGranted(MyApp.instance, "android.permission.READ_EXTERNAL_STORAGE")) {
            if(hasStorageAccess()){
                // 权限已授予，可以扫描
                startScan();
            }else{
                showPermissionDialog();
            }
        } else {
            // 申请权限
            PermissionCompat.with(this)
                    .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(this::onPermissionResult);
        }
    }

    private boolean hasStorageAccess() {
        // True on any version below Android 11; from 11 up, it requires all-files access as
        // reported by Environment.isExternalStorageManager.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                || android.os.Environment.isExternalStorageManager();
    }

    private void showPermissionDialog() {
        // Built once, so repeated resumes reuse the same dialog instance.
        if (permissionDialog == null) {
            permissionDialog = new RequestPermissionTipsDialog(RequestPermissionTag.ALBUM);
            // 关闭提示框时不结束页面
            permissionDialog.setDismissListener(() -> isFinishing());
        }
        // Skips show while the dialog is already up, so consecutive resumes do not stack copies
        // under the same tag.
        if (!permissionDialog.isDialogVisible()) {
            permissionDialog.show(getSupportFragmentManager(), SimilarPhotoActivity.class.getSimpleName() + RequestPermissionTipsDialog.class.getSimpleName());
        }
    }

    /**
     * Callback for the pre-Android 11 request of both read and write. When all is false, the page
     * cannot scan, so it closes after the toast.
     */
    private void onPermissionResult(boolean all, List<String> granted, List<String> denied) {
        if (all) {
            if(hasStorageAccess()){
                // 权限已授予，可以扫描
                startScan();
            }else{
                showPermissionDialog();
            }
        } else {
            showToast(R.string.storage_permission_request_str);
            finish();
        }
    }

    private void startScan() {
        // 开始扫描
        SimilarGroupManager.getInstance((MyApp) getApplication()).startScan();
    }

    @Override
    public void onBackPressed() {
        AnalyticsLogger.getInstance().logEvent("SimilarPhotoActivity_back", null);
        // notification and toolBar match case-sensitively, but Result ignores case, so RESULT also
        // routes to MainActivity. CLEAR_TOP brings an existing MainActivity forward instead of
        // stacking a new one.
        if ("notification".equals(from) || "toolBar".equals(from) || "Result".equalsIgnoreCase(from)) {
            // 通知、toolBar 或 Result 进入，跳转到 MainActivity
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("from", "SimilarPhotoActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // 直接返回
            super.onBackPressed();
        }
        // Runs after either branch, including after finish, so every back press reaches it.
        BackNavigator.show(this);
    }

    /**
     * Starts in the loading state: only loadingView is visible, with progress at 0 until the first
     * progress event.
     */
    private void initViews() {
        // 初始化 UI
        binding.contentLayout.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.scanningText.setText(getString(R.string.scanning_progress, "0%"));
        binding.scanningProgress.setProgress(0);

        binding.cleanButton.setOnClickListener(this::onCleanClick);
        binding.backLayout.setOnClickListener(this::onBackClick);
    }

    private void onCleanClick(View view) {
        Map<String, String> params = new HashMap<>();
        params.put("ClickButton", "Clean");
        AnalyticsLogger.getInstance().logEvent("SimilarPhoto_clean", params);
        // 删除选中的资源
        cleanSelected();
    }

    private void onBackClick(View view) {
        Map<String, String> params = new HashMap<>();
        params.put("ClickButton", "Back");
        AnalyticsLogger.getInstance().logEvent("SimilarPhoto_back", params);
        // 返回
        onBackPressed();
    }

    /**
     * Handed to the adapter on the first non-empty scan result; each callback edits selectedPhotos
     * and then recomputes the summary.
     */
    public SelectionListener selectionListener = new SelectionListener() {

        @Override
        public void onSelectAll(List<FileEntry> photos) {
            // 添加选中的照片
            selectedPhotos.removeAll(photos);
            // Calling removeAll before addAll means photos already selected one by one are not
            // counted twice when the whole group is then selected.
            selectedPhotos.addAll(photos);
            updateSummary();
        }

        @Override
        public void onSelected(FileEntry photo) {
            // 添加选中的照片
            selectedPhotos.add(photo);
            updateSummary();
        }

        @Override
        public void onUnselectAll(List<FileEntry> photos) {
            // 移除选中的照片
            selectedPhotos.removeAll(photos);
            updateSummary();
        }

        @Override
        public void onUnselected(FileEntry photo) {
            // 移除选中的照片
            selectedPhotos.remove(photo);
            // remove drops a single matching entry by equals, whereas removeAll in onUnselectAll
            // drops every match.
            updateSummary();
        }
    };

    /**
     * The total counts every photo in every group, and the selected line sums FileEntry.size over
     * selectedPhotos. For example, groups of 3 and 2 photos give 5, and two selected entries of
     * 1,000 and 3,000 bytes give count 2 and 4,000 bytes, formatted by FileSizeFormatter.
     */
    private void updateSummary() {
        int size = 0;
        for (PhotoGroup group : groups) {
            size += group.photos.size();
        }
        binding.allPhotosText.setText(getString(R.string.similar_found_photo, size));

        long selectedSize = 0;
        for (FileEntry photo : selectedPhotos) {
            selectedSize += photo.size;
        }

        binding.selectedPhotosText.setText(
                getString(R.string.photo_selected_size_desc, selectedPhotos.size(), FileSizeFormatter.formatFileSize(selectedSize)));
    }

    private void cleanSelected() {
        // Checks the activity-wide selection first; what gets deleted comes from each group's
        // selectedPhotos.
        if (selectedPhotos.isEmpty()) {
            Toast.makeText(this, R.string.no_photo_selected, Toast.LENGTH_LONG).show();
            return;
        }
        List<FileEntry> list = new ArrayList<>();
        List<PhotoGroup> removeGroups = new ArrayList<>();
        // 删除选中的照片
        for (PhotoGroup group : groups) {
            // Copies the group's selection before removeSelected runs, so the entries to delete
            // are captured before the group changes.
            list.addAll(group.selectedPhotos);

            group.removeSelected();

            // A group needs two or more photos to stay. For example, 3 photos with 2 selected
            // leaves 1 and the group is dropped, while 2 photos with none selected stay.
            if (group.photos.size() <= 1) {
                // 记录剩余不足两张照片的分组
                removeGroups.add(group);
            }
        }
        PhotoSizeResult result = new PhotoSizeResult();
        // When no group had a selection, result keeps its default values and the flow still
        // continues to the result screen.
        if (list.isEmpty()) {
            Toast.makeText(this, R.string.no_photo_selected, Toast.LENGTH_LONG).show();
        } else {
            result.count = list.size();
            for (FileEntry entry : list) {
                // Each entry's size is added before its URI is deleted, for every entry in list.
                result.totalSize += entry.size;
                // 删除 uri
                ImageScanner.deleteUri(this, entry.uri);
            }
        }
        // 移除剩余不足两张照片的分组
        groups.removeAll(removeGroups);
        // 更新 adapter
        adapter.notifyDataSetChanged();


        MyApp.instance.setPendingFlag(true);
        AnalyticsLogger.getInstance().logEvent("SimilarPhoto_toResult", null);
        Intent intent = new Intent(this, ResultActivity.class);
        //mode=9,tiktok清理，10，whatsApp清理，11，相似照片
        intent.putExtra("key_type", 11);
        // The description is built from the count and total size gathered above.
        intent.putExtra("key_desc", result.describe(this));
        intent.putExtra("from", "SimilarPhotoActivity");
        startActivity(intent);
        // Finishing removes this page, so back from the result screen does not return to it.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanProgressEvent(SimilarGroupProgressEvent event) {
        // percent serves both as the displayed text and directly as the progress value.
        binding.scanningText.setText(getString(R.string.scanning_progress, event.percent + "%"));
        binding.scanningProgress.setProgress(event.percent);

        // Remaining-time views appear once progress is above 20 and are never hidden again here;
        // at exactly 20 they stay hidden.
        if (event.percent > 20) {
            binding.remainTimeText.setVisibility(View.VISIBLE);
            binding.remainTimeText.setText(getString(R.string.scanning_remain_time, TimeUtils.formatRemainTime(
                    this, event.remainingTime)));
            binding.remainTipsText.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanEndEvent(ScanEndEvent event) {

        // Called for every end event, before the duplicate check.
        BackNavigator.show(this);

        if (scanFinished) {
            return;
        }
        scanFinished = true;
        // Keeps the event's own list; cleanSelected later removes groups from this same list and
        // notifies the adapter.
        groups = event.results;

        binding.photoGroupList.setAdapter(adapter);
        binding.loadingView.setVisibility(View.GONE);

        // With no groups, the list, summary and button area are hidden and only the empty layout
        // shows.
        if (groups.isEmpty()) {
            binding.photoGroupList.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.GONE);
            binding.buttonLayout.setVisibility(View.GONE);

            binding.loadingView.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // The adapter and listener are set only here, so selection callbacks can only run
            // after groups is non-null.
            adapter = new SimilarPhotoAdapter(groups, this);
            adapter.checkListener = selectionListener;
            binding.photoGroupList.setAdapter(adapter);

            binding.photoGroupList.setVisibility(View.VISIBLE);
            binding.buttonLayout.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.GONE);

            // Fills the summary right after the adapter is attached.
            updateSummary();
        }
    }
}
