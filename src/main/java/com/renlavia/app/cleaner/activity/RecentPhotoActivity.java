/*
 * Shows the device's photos in the groups returned by the image scanner, lets the user select
 * photos, deletes the chosen ones and hands a summary to the result screen. Every resume checks
 * storage access. Below Android 11 the read permission is requested at runtime; from Android 11
 * all-files access is needed, and without it a tips dialog is shown. Once access is present, the
 * scan runs on a background thread and the list appears on the UI thread after a short delay.
 * Selection callbacks from the adapter keep the activity's selected list and the summary text in
 * step, and the clean button then deletes what each group has marked.
 */
package com.renlavia.app.cleaner.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTag;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTipsDialog;

import app.ads.BackNavigator;

import app.cleaner.adapter.RecentPhotoAdapter;

import app.cleaner.binding.ActivityRecentPhotoBinding;

import listener.SelectionListener;

import app.cleaner.model.PhotoGroup;
import app.cleaner.model.FileEntry;
import app.cleaner.model.PhotoSizeResult;

import permission.PermissionCompat;

import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.FileSizeFormatter;
import app.cleaner.util.ImageScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentPhotoActivity extends BaseActivity {

    public ActivityRecentPhotoBinding binding;
    public RecentPhotoAdapter adapter;
    /**
     * Receives selection changes from the adapter. Each callback edits selectedPhotos and then
     * recomputes the summary, so the count and size shown match the list.
     */
    public SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onSelected(FileEntry o) {
            selectedPhotos.add(o);
            updateSummaryText();
        }

        @Override
        public void onUnselectAll(List<FileEntry> o) {
            selectedPhotos.removeAll(o);
            updateSummaryText();
        }

        @Override
        public void onUnselected(FileEntry o) {
            selectedPhotos.remove(o);
            updateSummaryText();
        }

        @Override
        public void onSelectAll(List<FileEntry> o) {
            // Removing first keeps entries unique. If one of three photos was already selected, a
            // plain addAll would hold it twice and count its size twice in the summary.
            selectedPhotos.removeAll(o);
            selectedPhotos.addAll(o);
            updateSummaryText();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecentPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        showLoadingState();
        bindClickListeners();
        BackNavigator.preload();

        CleanPrefs.saveLastPhotoCleanDate();

        // The launch source is kept because onBackPressed uses it to decide whether to return to
        // the main screen.
        from = getIntent().getStringExtra("from");
        Map<String, Object> extras = new HashMap<>();
        extras.put("from", from);
        AnalyticsLogger.getInstance().logEvent("RecentPhotoActivity", extras);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the system settings screen, so a grant
        // given there takes effect at once. The scan and the selection are then redone from
        // scratch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (hasAllFilesAccess()) {
                loadPhotos();
            } else {
                showPermissionDialog();
            }
        } else {
            // Below Android 11 the read permission comes first. hasAllFilesAccess returns true on
            // these versions, so the inner check passes straight through to loadPhotos.
            if (PermissionCompat.isGranted(MyApp.instance, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (hasAllFilesAccess()) {
                    loadPhotos();
                } else {
                    showPermissionDialog();
                }
            } else {
                // Read and write are requested together, and the answer arrives in
                // onPermissionResult.
                PermissionCompat.with(this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(this::onPermissionResult);
            }
        }

    }

    // On Android 11+ the app needs "all files access" to scan and delete photos.
    private boolean hasAllFilesAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return true;
    }

    private void loadPhotos() {
        // A fresh empty list drops any selection from an earlier load, since the adapter is
        // rebuilt for the new groups.
        selectedPhotos = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The scan runs off the UI thread. photoGroups is assigned here, and showPhotoList
                // reads it later on the UI thread.
                photoGroups = ImageScanner.loadImageGroups(RecentPhotoActivity.this);
                runOnUiThread(() -> postDelayedShow());
            }

            private void postDelayedShow() {
                // Created inside runOnUiThread, so the no-argument Handler binds to the main
                // looper and showPhotoList runs on the UI thread 800 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPhotoList();
                    }
                }, 800);
            }
        }).start();
    }

    /**
     * Each of the three state methods sets the same five views, so whichever is called last
     * decides what all five show.
     */
    public final void showEmptyState() {
        binding.loadingView.setVisibility(View.GONE);
        binding.allPhotosInfoLayout.setVisibility(View.INVISIBLE);
        binding.buttonLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.photoGroupList.setVisibility(View.GONE);
    }

    public final void showLoadingState() {
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.allPhotosInfoLayout.setVisibility(View.INVISIBLE);
        binding.buttonLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.photoGroupList.setVisibility(View.GONE);
    }

    public final void showContentState() {
        binding.loadingView.setVisibility(View.GONE);
        binding.allPhotosInfoLayout.setVisibility(View.VISIBLE);
        binding.buttonLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.photoGroupList.setVisibility(View.VISIBLE);
    }

    public final void showPhotoList() {
        BackNavigator.show(this);
        // An empty scan shows the empty layout and creates no adapter. Otherwise one adapter is
        // built per load, and the selection listener is attached before the adapter is set on the
        // list.
        if (photoGroups.isEmpty()) {
            showEmptyState();
        } else {
            adapter = new RecentPhotoAdapter(photoGroups, this);
            adapter.checkListener = selectionListener;
            binding.photoGroupList.setAdapter(adapter);
            showContentState();
            updateSummaryText();
        }
    }

    /**
     * Shows two separate figures. The photo count covers all groups, so groups of 3 and 2 photos
     * give 5. The byte total covers only the selected list, so selected sizes of 1,000 and 2,000
     * bytes pass 3,000 to the formatter.
     */
    public final void updateSummaryText() {
        binding.allPhotosInfoLayout.setVisibility(View.VISIBLE);
        int totalPhotoCount = 0;
        for (PhotoGroup photoGroup : photoGroups) {
            totalPhotoCount += photoGroup.photos.size();
        }
        binding.allPhotosText.setText(getString(R.string.similar_found_photo, totalPhotoCount));
        long totalSize = 0L;
        for (FileEntry info : selectedPhotos) {
            totalSize += info.size;
        }
        binding.selectedPhotosText.setText(getString(R.string.photo_selected_size_desc, selectedPhotos.size(), FileSizeFormatter.formatFileSize(totalSize)));
    }

    private void bindClickListeners() {
        binding.backView.setOnClickListener(this::onBackClicked);
        binding.cleanButton.setOnClickListener(this::onCleanClicked);
    }

    public final void onCleanClicked(View view) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("ClickButton", "Clean");
        AnalyticsLogger.getInstance().logEvent("RecentPhoto_clean", extras);
        cleanSelectedPhotos();
    }

    /**
     * Requested only below Android 11, where the all-files check returns true, so a full grant
     * leads straight to loading. Any refusal shows a toast and leaves the screen.
     */
    private void onPermissionResult(boolean allGranted, List<String> granted, List<String> denied) {
        if (allGranted) {
            if (hasAllFilesAccess()) {
                loadPhotos();
            } else {
                showPermissionDialog();
            }
        } else {
            showToast(R.string.storage_permission_request_str);
            onBackPressed();
        }
    }

    public final void onBackClicked(View view) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("ClickButton", "Back");
        AnalyticsLogger.getInstance().logEvent("RecentPhoto_back", extras);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Logged on every back, so a tap on the back view logs this event twice: once with its
        // extra and once here without extras.
        AnalyticsLogger.getInstance().logEvent("RecentPhoto_back", null);
        // Launches from the notification or tool bar (exact match) or from the result screen (any
        // case) go to MainActivity with CLEAR_TOP and finish this screen. Other sources use the
        // default back behaviour.
        if ("notification".equals(from) || "toolBar".equals(from) || "Result".equalsIgnoreCase(from)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("from", RecentPhotoActivity.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
        // Shown on both paths, after the navigation has been started.
        BackNavigator.show(this);
    }

    /**
     * photoGroups stays null until the first scan finishes, and selectedPhotos stays null until
     * loadPhotos runs. Both are replaced on each load.
     */
    public List<PhotoGroup> photoGroups;
    public List<FileEntry> selectedPhotos;
    public RequestPermissionTipsDialog permissionDialog;

    private void showPermissionDialog() {
        // Created once and reused, so repeated resumes without access do not build new dialogs.
        if (permissionDialog == null) {
            permissionDialog = new RequestPermissionTipsDialog(RequestPermissionTag.ALBUM);
            permissionDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> extras = new HashMap<>();
                    extras.put("Permission", "Cancel");
                    AnalyticsLogger.getInstance().logEvent("RecentPhoto", extras);
                    showToast(R.string.storage_permission_request_str);
                    onBackPressed();
                }
            });
        }
        // onResume can reach this point many times, and the visibility check stops the same dialog
        // from being shown on top of itself.
        if (!permissionDialog.isDialogVisible()) {
            permissionDialog.show(getSupportFragmentManager(), RecentPhotoActivity.class.getSimpleName() + RequestPermissionTipsDialog.class.getSimpleName());
        }
    }

    public final void cleanSelectedPhotos() {
        // This guard checks the activity-level list, while the deletion below works from each
        // group's own selected set.
        if (selectedPhotos.isEmpty()) {
            Toast.makeText(this, R.string.no_photo_selected, Toast.LENGTH_LONG).show();
            return;
        }
        List<FileEntry> removedPhotos = new ArrayList<>();
        List<PhotoGroup> removedGroups = new ArrayList<>();
        // Empty groups are only collected in this loop and are removed after it. Removing from
        // photoGroups while iterating it with for-each would throw
        // ConcurrentModificationException.
        for (PhotoGroup photoGroup : photoGroups) {
            removedPhotos.addAll(photoGroup.selectedPhotos);
            photoGroup.removeSelected();
            if (photoGroup.photos.isEmpty()) {
                removedGroups.add(photoGroup);
            }
        }

        PhotoSizeResult photoSizeResult = new PhotoSizeResult();
        if (removedPhotos.isEmpty()) {
            Toast.makeText(this, R.string.no_photo_selected, Toast.LENGTH_LONG).show();
        } else {
            // The count and byte total come from the photos actually taken out of the groups. For
            // example, two photos of 1,500 and 500 bytes give count 2 and totalSize 2,000. Each
            // photo is also deleted through its uri.
            photoSizeResult.count = removedPhotos.size();
            for (FileEntry removedPhoto : removedPhotos) {
                photoSizeResult.totalSize += removedPhoto.size;
                ImageScanner.deleteUri(this, removedPhoto.uri);
            }
        }

        photoGroups.removeAll(removedGroups);
        adapter.notifyDataSetChanged();

        AnalyticsLogger.getInstance().logEvent("RecentPhoto_toResult", null);

        // The result screen receives a type code, the description built from the count and size,
        // and this class name as its source. This activity then finishes, so going back from the
        // result screen does not return to the cleaned list.
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("key_type", 12);
        intent.putExtra("key_desc", photoSizeResult.describe(this));
        intent.putExtra("from", RecentPhotoActivity.class.getSimpleName());
        startActivity(intent);

        finish();
    }
}
