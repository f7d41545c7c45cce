/*
 * Finds screenshots among the device images, lets the user pick some in a three-column grid,
 * deletes the picked ones and opens ResultActivity with type 13 and a description of what was
 * removed. onResume checks storage access by API level and either starts loadScreenshots, shows
 * the permission tips dialog or requests the runtime permissions. Loading runs on a background
 * thread plus a thread pool, adds matches to screenshots and totalSize under the activity lock,
 * and the last batch posts onLoadComplete to the main thread through handler. The selection
 * listener keeps selectedScreenshots and selectedSize in step with the grid, and
 * refreshSummaryText shows both totals.
 */
package com.renlavia.app.cleaner.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.cleaner.adapter.ScreenshotAdapter;
import app.ads.BackNavigator;
import app.cleaner.binding.ActivityScreenShotBinding;
import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTag;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTipsDialog;
import com.safedk.android.utils.Logger;
import listener.SelectionListener;
import app.cleaner.model.FileEntry;
import app.cleaner.model.PhotoSizeResult;
import permission.PermissionCompat;
import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.ImageScanner;
import app.cleaner.util.SizeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScreenShotActivity extends BaseActivity {

    public ActivityScreenShotBinding binding;
    public ScreenshotAdapter screenshotAdapter;
    /**
     * Written by the pool threads under the activity lock and read on the main thread once loading
     * completes.
     */
    public List<FileEntry> screenshots;
    public List<FileEntry> selectedScreenshots;
    public Handler handler;
    /**
     * Only ever set to true here, so later onResume calls never start a second scan.
     */
    public boolean loading = false;
    public long totalSize;
    public long selectedSize;
    public RequestPermissionTipsDialog permissionDialog;
    /**
     * Number of batches; written before any batch is submitted.
     */
    public int expectedCount = 0;
    /**
     * Incremented under the activity lock by each batch as it finishes.
     */
    public int loadedCount = 0;

    /**
     * Only single-item changes are tracked; the select-all and unselect-all callbacks do nothing.
     */
    public SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onSelected(FileEntry photo) {
            ScreenShotActivity.this.selectedScreenshots.add(photo);
            ScreenShotActivity.this.selectedSize += photo.size;
            ScreenShotActivity.this.refreshSummaryText();
        }

        @Override
        public void onSelectAll(List<FileEntry> list) {
        }

        @Override
        public void onUnselected(FileEntry photo) {
            ScreenShotActivity.this.selectedScreenshots.remove(photo);
            // Emptying the selection resets the size to exactly 0 instead of subtracting.
            if (ScreenShotActivity.this.selectedScreenshots.size() == 0) {
                ScreenShotActivity.this.selectedSize = 0L;
            } else {
                ScreenShotActivity.this.selectedSize -= photo.size;
            }
            ScreenShotActivity.this.refreshSummaryText();
        }

        @Override
        public void onUnselectAll(List<FileEntry> list) {
        }
    };

    private boolean hasStoragePermission() {
        // From API 30 the scan needs all-files access; below that this returns true and the
        // runtime permission is checked in onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return true;
    }

    // Scans the images in parallel batches; onLoadComplete acts once every batch is done
    private void loadScreenshots() {
        // Returns at once if loading is already set, so the images are scanned only once per
        // screen.
        if (loading) return;
        loading = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The image list is read on this thread, not the main thread.
                List<FileEntry> allImages = ImageScanner.loadAllImages(ScreenShotActivity.this);
                // Batches of up to 50 run on a pool of one thread per processor, so at most that
                // many full-size bitmaps are decoded at once. For example, 120 images give 3
                // batches with 50, 50 and 20 entries.
                List<List<FileEntry>> batches = splitIntoBatches(allImages, 50);
                // shutdown below lets the queued batches finish and does not wait for them.
                ExecutorService batchPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
                expectedCount = batches.size();
                // With no images no batch reports, so the empty state is posted here.
                if (batches.isEmpty()) {
                    handler.post(() -> onLoadComplete());
                }

                for (List<FileEntry> batch : batches) {
                    batchPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            for (FileEntry entry : batch) {
                                // The entry name is used as the file path; decodeFile returns null
                                // when the file cannot be decoded, and that null is passed on as
                                // is.
                                Bitmap bitmap = BitmapFactory.decodeFile(entry.name);
                                if (ImageScanner.isScreenshot(entry.name, bitmap, ScreenShotActivity.this)) {
                                    synchronized (ScreenShotActivity.this) {
                                        screenshots.add(entry);
                                        totalSize += entry.size;
                                    }
                                } else if (ImageScanner.isScreenshotPath(entry.name)) {
                                    synchronized (ScreenShotActivity.this) {
                                        screenshots.add(entry);
                                        totalSize += entry.size;
                                    }
                                }
                            }
                            boolean last;
                            synchronized (ScreenShotActivity.this) {
                                loadedCount++;
                                last = loadedCount == expectedCount;
                            }
                            // Only the batch that brings loadedCount to expectedCount posts to the
                            // main thread, so onLoadComplete updates the screen once.
                            if (last) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onLoadComplete();
                                    }
                                });
                            }
                        }
                    });
                }
                batchPool.shutdown();
            }
        }).start();
    }

    private void setupViews() {
        binding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectedScreenshots();
            }
        });
        // The adapter gets the screenshots list, and the grid stays in the loading state until
        // onLoadComplete switches it.
        screenshotAdapter = new ScreenshotAdapter(screenshots, this);
        screenshotAdapter.setCheckListener(selectionListener);
        binding.rvScreenshot.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvScreenshot.setAdapter(screenshotAdapter);
        showLoadingState();
    }

    private void onPermissionResult(boolean allGranted, List<String> granted, List<String> denied) {
        if (allGranted) {
            // Below API 30 hasStoragePermission is true, so a grant leads straight to loading.
            if (hasStoragePermission()) {
                loadScreenshots();
            } else {
                showPermissionDialog();
            }
        } else {
            // Any denied permission shows a message and leaves the screen.
            showToast(R.string.storage_permission_request_str);
            onBackPressed();
        }
    }

    private void showEmptyState() {
        binding.loadingView.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.INVISIBLE);
        binding.buttonLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.rvScreenshot.setVisibility(View.GONE);
    }

    private void showLoadingState() {
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.INVISIBLE);
        binding.buttonLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.rvScreenshot.setVisibility(View.GONE);
    }

    private void showPermissionDialog() {
        // The dialog is built once and reused; its cancel action logs, shows a message and leaves.
        if (permissionDialog == null) {
            permissionDialog = new RequestPermissionTipsDialog(RequestPermissionTag.ALBUM);
            permissionDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("Permission", "Cancel");
                    AnalyticsLogger.getInstance().logEvent("Screenshot", eventParams);
                    showToast(R.string.storage_permission_request_str);
                    onBackPressed();
                }
            });
        }
        // onResume can run repeatedly while access is missing, and this check keeps the dialog
        // from being shown twice.
        if (!permissionDialog.isDialogVisible()) {
            String tag = ScreenShotActivity.class.getSimpleName() +
                    RequestPermissionTipsDialog.class.getSimpleName();
            permissionDialog.show(getSupportFragmentManager(), tag);
        }
    }

    private void showContentState() {
        binding.loadingView.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.buttonLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.rvScreenshot.setVisibility(View.VISIBLE);
    }

    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public final void deleteSelectedScreenshots() {
        // With nothing selected a message is shown and the screen stays open.
        if (selectedScreenshots.isEmpty()) {
            Toast.makeText(this, R.string.no_photo_selected, Toast.LENGTH_LONG).show();
            return;
        }

        // Count and total size are collected for the result text; for example entries of 1, 2 and
        // 3 MB give a count of 3 and a total of 6 MB.
        PhotoSizeResult result = new PhotoSizeResult();
        result.count = selectedScreenshots.size();

        for (FileEntry entry : selectedScreenshots) {
            result.totalSize += entry.size;
            // Each selected file is deleted through its content uri.
            ImageScanner.deleteUri(this, entry.uri);
        }

        // The deleted entries are dropped from the list before the screen is left.
        screenshots.removeAll(selectedScreenshots);
        screenshotAdapter.notifyDataSetChanged();

        Map<String, Object> eventParams = null;
        AnalyticsLogger.getInstance().logEvent("ScreenShot_toResult", eventParams);
        Intent intent = new Intent(this, ResultActivity.class);
        // Type 13 makes ResultActivity show the "key_desc" text as its title.
        intent.putExtra("key_type", 13);
        intent.putExtra("key_desc", result.describe(this));
        intent.putExtra("from", "ScreenShotActivity");
        safeStartActivity(this, intent);
        // Finishing removes this screen, so back from the result does not return to a stale list.
        finish();
    }

    public final void onLoadComplete() {
        // A result arriving after the screen started closing is dropped.
        if (isFinishing()) return;
        // Only the last batch posts here, or the empty scan with no batch, so every post gets
        // past this check.
        if (loadedCount < expectedCount) return;

        BackNavigator.show(this);

        // The empty scan reaches here with an empty list and gets the empty layout.
        if (screenshots.size() == 0) {
            showEmptyState();
        } else {
            showContentState();
            refreshSummaryText();
        }
    }

    // Splits the list into consecutive chunks of at most batchSize entries
    public final List<List<FileEntry>> splitIntoBatches(List<FileEntry> source, int batchSize) {
        List<List<FileEntry>> batches = new ArrayList<>();
        List<FileEntry> currentBatch = new ArrayList<>();

        for (int i = 0; i < source.size(); i++) {
            currentBatch.add(source.get(i));
            // With a batch size of 50, index 49 closes the first chunk and the last index closes
            // whatever is left; an empty source gives no chunks.
            if ((i + 1) % batchSize == 0 || i == source.size() - 1) {
                batches.add(currentBatch);
                currentBatch = new ArrayList<>();
            }
        }
        return batches;
    }

    public final void refreshSummaryText() {
        // Both totals are formatted by SizeFormatter.formatSize with 2 as its second argument.
        String sizeText = SizeFormatter.formatSize(totalSize, 2);
        binding.allScreenshotsText.setText(getString(R.string.screenshot_found, screenshots.size(), sizeText));
        String selectedSizeText = SizeFormatter.formatSize(selectedSize, 2);
        binding.selectedScreenshotsText.setText(getString(R.string.screenshot_selected_size_desc,
                selectedScreenshots.size(), selectedSizeText));
        // Redraws the grid after every selection change.
        screenshotAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        Map<String, Object> eventParams = null;
        AnalyticsLogger.getInstance().logEvent("ScreenShot_back", eventParams);
        // Unlike ResultActivity, BackNavigator is shown after the activity has been told to
        // finish.
        super.onBackPressed();
        BackNavigator.show(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScreenShotBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Created on the main thread, so posts from the worker threads run there.
        handler = new Handler();
        // The lists exist before setupViews hands screenshots to the adapter.
        screenshots = new ArrayList<>();
        selectedScreenshots = new ArrayList<>();
        setupViews();
        BackNavigator.preload();

        Map<String, Object> eventParams = null;
        AnalyticsLogger.getInstance().logEvent("ScreenShotActivity", eventParams);
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, such as after granting access elsewhere; the loading
        // flag keeps it from rescanning.
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (hasStoragePermission()) {
                loadScreenshots();
            } else {
                showPermissionDialog();
            }
        } else if (PermissionCompat.isGranted(MyApp.instance,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (hasStoragePermission()) {
                loadScreenshots();
            } else {
                showPermissionDialog();
            }
        } else {
            // Asks for read and write access together; the answer goes to onPermissionResult.
            PermissionCompat.with(this)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(this::onPermissionResult);
        }
    }
}
