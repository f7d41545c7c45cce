/*
 * Runs the junk-clean screen. On creation it binds the layout to a CleanViewModel, registers
 * LiveData observers and builds the results list, then runs a chain of permission checks before
 * calling viewModel.startClean(). The checks share one permissionTipsDialog field and the
 * waitingForPermission flag: a check that shows a dialog returns true and stops the chain, and
 * onResume or onActivityResult pick the flow up again when the user comes back from settings or
 * the document picker. Observers drive the UI: scan completion shrinks the panel and stops the
 * animations, clean start unchecks the items and removes rows one at a time on a timer, and a
 * ready result goes through toResult to ResultActivity. Delayed work runs on one main-thread
 * handler.
 */
package com.renlavia.app.cleaner.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.dialog.QueryAllPackagesPermissionDialog;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTag;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTipsDialog;

import app.cleaner.adapter.JunkListAdapter;
import app.ads.BackNavigator;
import anim.ItemRemoveAnimator;
import app.cleaner.binding.CleanScanBindingBase;
import app.constants.StringConstants;
import app.model.CleanTask;
import app.cleaner.guide.DialogShower;
import app.cleaner.model.CleanItem;
import permission.PermissionCompat;
import app.services.CleanStateManager;
import app.cleaner.storage.CleanViewModel;
import app.cleaner.storage.DialogParams;

import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.DateHelper;
import app.cleaner.util.DisplayUtils;
import app.cleaner.util.PermissionUtils;
import app.cleaner.util.SizeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanActivity extends BaseActivity {

    /**
     * Every delayed step goes through this main-looper handler: permission retries, the 400 ms and
     * 500 ms continuations, and the item-removal chain. onDestroy drops all pending callbacks so
     * none of them run after the screen is gone.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public JunkListAdapter adapter;
    public CleanViewModel viewModel;
    /**
     * Set when a check has shown a dialog or sent the user elsewhere. onResume re-runs the checks
     * only while it is true. The cancel listeners and the document-picker result clear it.
     */
    public boolean waitingForPermission;
    public CleanScanBindingBase binding;
    /**
     * One dialog instance is shared by the all-file, usage and Android/data steps. The usage and
     * Android/data checks dismiss it and build a new one when its request tag belongs to another
     * step.
     */
    public RequestPermissionTipsDialog permissionTipsDialog;
    public ItemRemoveAnimator itemAnimator;
    public boolean resultShown = false;
    /**
     * Taken from the KEY_FIRST_REQUEST intent extra when present, otherwise from
     * CleanPrefs.isFirstCleanRequestPms(). It is passed to needsSpecialAccess when deciding
     * whether the Android/data dialog is needed.
     */
    public boolean fromSavedState = false;
    /**
     * When true, checkUsageAccess returns false at once, so the usage-access step is skipped and
     * nothing is waited for.
     */
    public boolean permissionDialogDismissed = false;


    /**
     * Sets up the title bar: back button and title text.
     */
    private void initTitleBar() {

        View backView = findViewById(R.id.title_back_img);
        TextView titleView = (TextView) findViewById(R.id.title_title_tv);


        // Both views are looked up by id. If either is absent from the layout, the bar gets
        // neither a click handler nor a title.
        if (null != backView && null != titleView) {

            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going through onBackPressed gives the title button the same behaviour as the
                    // system back key: it is ignored while cleaning and it logs the back event.
                    onBackPressed();
                }
            });

            titleView.setText(R.string.clean_activity_title_str);
        }

    }



    /**
     * Asks for storage access.
     *
     * Flow:
     *   Android 11+: all-file access → app usage → Android/data; a missing one shows its dialog,
     *                otherwise start clean
     *   Below: READ storage granted → app usage → start clean
     *          else request READ + WRITE storage
     *           granted → app usage → start clean
     *           denied  → Toast + close activity
     */
    public final void requestStoragePermissions() {

        // On API 30+ each check shows its own dialog and returns true when its grant is missing.
        // The first missing grant ends this call and sets waitingForPermission, so onResume
        // restarts from the all-file check once the user returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (checkAllFileAccess()) {
                waitingForPermission = true;
                return;
            }
            if (checkUsageAccess()) {
                waitingForPermission = true;
                return;
            }
            if (checkAndroidDataAccess()) {
                waitingForPermission = true;
                return;
            }
            // Reached only when the all-file, usage and Android/data checks all report nothing
            // pending.
            viewModel.startClean();
        } else {
            // Below Android 11: runtime storage permission, then app usage access
            if (PermissionCompat.isGranted(MyApp.instance, "android.permission.READ_EXTERNAL_STORAGE")) {
                if (checkUsageAccess()) {
                    // Wait for the usage access dialog
                    waitingForPermission = true;
                    return;
                }
                viewModel.startClean();
            } else {
                // Both storage permissions are requested together. The callback passes the granted
                // and denied lists on, but onStoragePermissionResult decides only on the overall
                // granted flag.
                PermissionCompat.with(this)
                        .permissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"})
                        .request((granted, grantedList, deniedList) -> {
                            onStoragePermissionResult(granted, grantedList, deniedList);
                        });
            }
        }
    }


    /**
     * Stores result statistics and starts ResultActivity.
     * @param cleanedSize  total bytes cleaned
     * @param saveResult   whether to persist clean timestamps/size
     */
    public final void toResult(long cleanedSize, boolean saveResult) {
        // The last clean date is saved on every call, including the zero-byte calls made when
        // nothing was selected or scan permission is missing. The remaining prefs are written only
        // when saveResult is true.
        CleanPrefs.saveLastCleanDate();
        if (saveResult) {
            // A remainingSize of zero records a complete clean. Any leftover bytes record the
            // current time as an incomplete clean instead.
            if (viewModel.remainingSize == 0) {
                CleanPrefs.setJunkCleanTimeNow();
            } else {
                CleanPrefs.setIncompleteJunkCleanTime(System.currentTimeMillis());
            }
            // The system-cache clean time is stored only when system cache was both part of the
            // scan and selected by the user.
            if (viewModel.includeSystemCache && viewModel.systemCacheSelected) {
                CleanPrefs.setAddRamCacheJunkCleanTime(System.currentTimeMillis());
            }
            CleanPrefs.setLastJunkCleanSize(cleanedSize);
            // Publishes the leftover size to the shared state manager after each saved clean.
            CleanStateManager.getInstance().updateJunkSize(viewModel.remainingSize);
        }

        Map<String, String> eventParams = new HashMap<>();
        String scene = from;
        eventParams.put("toResult", scene);
        // The cleaned size is formatted with one decimal place for the analytics event.
        eventParams.put("cleanSize", SizeFormatter.formatSize(cleanedSize, 1, false));
        AnalyticsLogger.getInstance().logEvent("CleanActivity_toResult", eventParams);

        // Start result screen
        Intent resultIntent = new Intent(CleanActivity.this, ResultActivity.class);
        // ResultActivity receives type 1, the cleaned byte count and this screen's name as its
        // origin.
        resultIntent.putExtra("key_type", 1);
        resultIntent.putExtra("key_value", cleanedSize);
        resultIntent.putExtra("from", "CleanActivity");
        startActivity(resultIntent);

        // Finishing removes this screen from the back stack, so backing out of the result screen
        // does not return here.
        finish();


    }

    /**
     * Schedules removal of the next list item.
     */
    public final void scheduleNextItemRemoval() {
        // The delay is progressSteps divided by 5 when system cache is included, or by 4
        // otherwise. For example, 2000 gives 400 ms or 500 ms. Each removal posts the next one,
        // forming a chain that ends when sectionItems is empty.
        handler.postDelayed(() -> {
            removeNextItem();
        }, viewModel.progressSteps/(viewModel.includeSystemCache?5:4));
    }

    /**
     * Sets up the RecyclerView for scan results.
     */
    public final void initRecyclerView() {

        // The pixel size is read once and captured by the item decoration below.
        int dp8 = getResources().getDimensionPixelSize(R.dimen.dp_8);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new JunkListAdapter(viewModel, new JunkListAdapter.ChildActionListener() {
            @Override
            public void onItemClicked(CleanTask data) {
                // The detail text shows the path and the size to two decimals. Package name,
                // version code and version name are appended only when a package name exists and
                // does not end in ".apk".
                String content = "[PATH]=" + data.path + "\n\n[size]=" + SizeFormatter.formatSize(data.size, 2);
                // Append package info unless the entry is an APK file
                if(data.packageName != null && !data.packageName.endsWith(".apk")) {
                    content = content + "\n\n[package]=" + data.packageName + "\n\n[versionCode]=" + data.versionCode + "\n\n[versionName]=" + data.versionName;
                }
                // The info dialog uses the package name as its title and has a single button whose
                // only action is dismissing it.
                new DialogShower(CleanActivity.this).show(new DialogParams(data.packageName, "关闭",
                        null, dialog -> dialog.dismiss(), content, null), true);
            }
            @Override
            public void onChildrenClicked(CleanTask data, ArrayList child) {
                // Opens the child detail list. packageName is passed for both of the first two
                // arguments, followed by the entry's path, description, size and child list.
                startActivity(JunkDetailTmpListActivity.createIntent(CleanActivity.this, data.packageName, data.packageName, data.path, data.description, data.size, child));
            }
        });
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                int position = parent.getChildAdapterPosition(view);


                // The first row gets no top offset and every later row gets dp8, so spacing
                // appears only between rows.
                if (position == 0) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, dp8, 0, 0);
                }

            }
        });

        // The removal animator runs for 150 ms. removeNextItem reads its canInterrupt flag to
        // decide whether it must wait while an animation is running.
        itemAnimator = new ItemRemoveAnimator(150L);
        binding.recyclerView.setItemAnimator(itemAnimator);
    }

    /**
     * Called after storage permission dialog result.
     */
    public final void onStoragePermissionResult(boolean granted, List perms, List permsIllegal) {

        // After a grant, the usage check runs next. If it shows its dialog, the flow waits for
        // onResume; otherwise cleaning starts here. A denial shows a toast and closes the screen.
        if (granted) {
            if (checkUsageAccess()) {
                waitingForPermission = true;
            } else {
                viewModel.startClean();
            }
        } else {
            showToast(R.string.storage_permission_request_str);
            finish();
        }
    }

    /**
     * Removes the next item from the section list after animation finishes.
     */
    public final void removeNextItem() {

        // Item animation still running → reschedule
        if (binding.recyclerView.getItemAnimator().isRunning() && !itemAnimator.canInterrupt) {
            // Retrying through the same timed call keeps polling until the animator is idle or
            // allows interruption.
            scheduleNextItemRemoval();
            return;
        }

        // If no more items to remove, stop
        if (viewModel.sectionItems.isEmpty()) return;

        // Remove the first item
        viewModel.sectionItems.remove(0);
        // Index 0 is always removed and reported at position 0, so rows disappear from the top and
        // the adapter stays in step with sectionItems.
        adapter.notifyItemRemoved(0);
        scheduleNextItemRemoval();

    }

    /** Continues after the Android/data request returned. */
    public final void onAndroidDataPermissionReturned() {
        // The dialog may be null here, because the document picker can be opened without a tips
        // dialog having been created.
        if (permissionTipsDialog != null) {
            permissionTipsDialog.dismiss();
        }
        // This guard prevents a second startClean when cleaning has already begun, for example
        // through a cancel listener's delayed start.
        if (!viewModel.isCleaning.getValue()) {
            viewModel.startClean();
        }
    }

    /**
     * Runs 400 ms after onResume finds no step left pending. It closes the tips dialog and starts
     * cleaning unless cleaning is already under way.
     */
    public final void onAppUsagePermissionReturned() {
        permissionTipsDialog.dismiss();
        if (!viewModel.isCleaning.getValue()) {
            viewModel.startClean();
        }
    }

    public final void onItemChanged(Integer value) {
        // -1 means there is no position to refresh. Any other value redraws that row only.
        if (value > -1) {
            adapter.notifyItemChanged(value);
        }
    }

    public final void onSelectionReset(Boolean focusSlidePanel) {
        // Only true acts: every checked item is unchecked, the whole list is redrawn, and then the
        // timed removal chain starts from the first row.
        if (focusSlidePanel) {
            // Reset all item statuses to default (unchecked)
            ArrayList<CleanItem> items = viewModel.sectionItems;
            for (int i = 0; i < items.size(); i++) {
                CleanItem sub = items.get(i);
                if (!sub.isChecked()) continue;
                sub.setChecked(false);
            }

            // Update RecyclerView and schedule item removal
            adapter.notifyDataSetChanged();
            scheduleNextItemRemoval();
        }
    }

    public final void onAutoCleanRequested(Boolean shouldSaveResult) {
        // Goes to the result with the currently selected size and with saving enabled, so this
        // clean's statistics are stored.
        toResult(viewModel.selectedSize, true);
    }

    public final void showQueryAllPackagesDialog() {
        QueryAllPackagesPermissionDialog dialog = new QueryAllPackagesPermissionDialog(new QueryAllPackagesPermissionDialog.QueryAllPackagesPermissionListener() {
            @Override
            public void onAgree() {
                // After clicking "Allow", continue with the permission check after a short delay
                handler.postDelayed(() -> requestStoragePermissions(), 500);
            }

            @Override
            public void onLater() {
                // After clicking "Cancel", close the page
                finish();
            }
        });

        // The dialog's Allow path restarts the storage chain 500 ms later; its Later path closes
        // the screen.
        dialog.show(getSupportFragmentManager(), "QUERY_ALL_PACKAGES_PERMISSION");
    }

    /**
     * Register ViewModel LiveData observers to drive the UI.
     * Each observer triggers specific update or action on the scan screen.
     */
    public final void observeViewModel() {

        // Cleaning started → update the scan animation and the list
        viewModel.isCleaning.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // When cleaning begins, the scan view switches to its clean animation and every
                // row is redrawn to reflect the cleaning state.
                if (aBoolean) {
                    binding.scanAnimView.startCleanAnim();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Scan completed → resize the panel layout and stop the scan animations
        viewModel.scanDone.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                if (aBoolean) {
                    BackNavigator.show(CleanActivity.this);

                    // The target panel height is dp_404 whenever system cache is included.
                    // Otherwise it is dp_348 on tablets and dp_382 on phones.
                    int dimenId;
                    if (DisplayUtils.isTablet(MyApp.instance)) {
                         dimenId = viewModel.includeSystemCache ? R.dimen.dp_404 : R.dimen.dp_348;
                    } else {
                         dimenId = viewModel.includeSystemCache ? R.dimen.dp_404 : R.dimen.dp_382;
                    }
                    // Animates from the current measured height to the target, writing each
                    // frame's value into the root layout's params.
                    ValueAnimator animator = ValueAnimator.ofInt(binding.rootLayout.getHeight(),
                            MyApp.instance.getResources().getDimensionPixelOffset(dimenId));
                    animator.addUpdateListener(animation -> {

                        ViewGroup.LayoutParams params = binding.rootLayout.getLayoutParams();
                        params.height = (int) animation.getAnimatedValue();
                        binding.rootLayout.setLayoutParams(params);

                    });

                    // The height change starts after 500 ms and runs for 700 ms with deceleration.
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setStartDelay(500);
                    animatorSet.setDuration(700);
                    animatorSet.playTogether(animator);
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    animatorSet.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // With nothing selected, the screen goes straight to the result once
                            // the panel has settled, without saving clean statistics, unless the
                            // user has left it meanwhile.
                            if (viewModel.selectedSize == 0 && !isFinishing()) {
                                toResult(0, false);
                            }
                        }
                    });
                    animatorSet.start();

                    // These run at once, so the scan visuals stop and hide while the height
                    // animation is still in its start delay.
                    adapter.notifyDataSetChanged();
                    binding.scanAnimView.stopAnim();
                    binding.scanAnimView.setVisibility(View.INVISIBLE);

                    binding.bubbleAnimView.stopBubbles();
                    binding.bubbleAnimView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Current section changed → refresh the RecyclerView at that position
        viewModel.currentSection.observe(this, this::onItemChanged);

        // Cleaning started → reset section selection and schedule item removal
        viewModel.cleanStarted.observe(this, this::onSelectionReset);

        // Cleaning done → navigate to result screen
        viewModel.resultReady.observe(this, this::onAutoCleanRequested);

        // Section selected → open SystemCacheActivity with the current scan results
        viewModel.sectionSelection.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // -1 means no section was chosen. Any other value opens SystemCacheActivity with
                // the full scan results.
                if (integer!=-1) {
                    Intent intent = new Intent(CleanActivity.this, SystemCacheActivity.class);
                    intent.putParcelableArrayListExtra("paramList", viewModel.getScanResults());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Check if user still needs to grant All File access.
     * If permission is missing, shows guide dialog and returns true.
     */
    public final boolean checkAllFileAccess() {
        // Returns true only on API 30+ when the app lacks all-files access. The dialog is built
        // once; later calls reuse whatever instance exists, and each call shows it and logs a show
        // event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            if (permissionTipsDialog == null) {
                permissionTipsDialog = new RequestPermissionTipsDialog(RequestPermissionTag.JUNK_CLEAN);
                permissionTipsDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Map<String, String> eventParams = new HashMap<>();
                        eventParams.put("permission", "allFile");
                        eventParams.put("status", "cancel");
                        AnalyticsLogger.getInstance().logEvent("AllFileRequest_cancel", eventParams);
                        // Cancelling the all-file step logs the cancel and closes the screen; no
                        // clean is started.
                        finish();
                    }
                });
            }
            permissionTipsDialog.show(getSupportFragmentManager(), RequestPermissionTipsDialog.class.getSimpleName());

            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("permission", "allFile");
            eventParams.put("status", "show");
            AnalyticsLogger.getInstance().logEvent("AllFileRequest_show", eventParams);
            return true;
        }
        return false;
    }

    /**
     * Check if user still needs to grant Android/data access.
     * If so, shows guide dialog and returns true.
     */
    public final boolean checkAndroidDataAccess() {
        // Skipped on API 32+ for builds from the start of 2024 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && Build.TIME >= 1704038400000L) {
            // Returning false lets the chain go on to start cleaning without an Android/data
            // request.
            return false;
        }
        if (RequestPermissionTipsDialog.needsSpecialAccess(this, fromSavedState)) {
            // A dialog left over from another step is dismissed and dropped, so the Android/data
            // guide always shows with its own tag and listener.
            if (permissionTipsDialog != null
                    && permissionTipsDialog.getRequestTag() != RequestPermissionTag.CLEAN_ANDROID_DATA_DIR) {
                permissionTipsDialog.dismiss();
                permissionTipsDialog = null;
            }
            if (permissionTipsDialog == null) {
                permissionTipsDialog = new RequestPermissionTipsDialog(RequestPermissionTag.CLEAN_ANDROID_DATA_DIR);
                permissionTipsDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> eventParams = new HashMap<>();
                        eventParams.put("permission", "androidData");
                        eventParams.put("status", "cancel");
                        AnalyticsLogger.getInstance().logEvent("AndroidDataRequest_cancel", eventParams);
                        // Cancelling this step does not close the screen. It stops the wait and
                        // starts cleaning 400 ms later, unless cleaning has already begun, so the
                        // clean goes ahead without Android/data access.
                        waitingForPermission = false;
                        handler.postDelayed(() -> {
                            if (!viewModel.isCleaning.getValue()) {
                                viewModel.startClean();
                            }
                        }, 400);
                    }
                });
            }
            // The "android" suffix sets this fragment tag apart from the all-file one. The usage
            // step uses the same suffixed tag.
            permissionTipsDialog.show(getSupportFragmentManager(), RequestPermissionTipsDialog.class.getSimpleName() + "android");

            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("permission", "androidData");
            eventParams.put("status", "show");
            AnalyticsLogger.getInstance().logEvent("AndroidDataRequest_show", eventParams);
            return true;
        }
        return false;
    }

    /**
     * Check if user still needs to grant App Usage access.
     * If permission is missing, shows guide dialog and returns true.
     */
    public final boolean checkUsageAccess() {
        // When the dismissed flag is set, this step is skipped before any dialog work.
        if (permissionDialogDismissed) return false;
        // A dialog created for the all-file or Android/data step is replaced so the usage guide
        // shows with the CLEAN_USAGE tag.
        if (RequestPermissionTipsDialog.needsAccessAtLaunch()) {
            if (permissionTipsDialog != null
                    && permissionTipsDialog.getRequestTag() != RequestPermissionTag.CLEAN_USAGE) {
                permissionTipsDialog.dismiss();
                permissionTipsDialog = null;
            }
            if (permissionTipsDialog == null) {
                permissionTipsDialog = new RequestPermissionTipsDialog(RequestPermissionTag.CLEAN_USAGE);
                permissionTipsDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> eventParams = new HashMap<>();
                        eventParams.put("permission", "appUsage");
                        eventParams.put("status", "cancel");
                        AnalyticsLogger.getInstance().logEvent("AppUsageRequest_clean_cancel", eventParams);
                        // As with the Android/data step, cancelling stops the wait and starts
                        // cleaning 400 ms later unless it is already running.
                        waitingForPermission = false;
                        handler.postDelayed(() -> {
                            if (!viewModel.isCleaning.getValue()) {
                                viewModel.startClean();
                            }
                        }, 400);
                    }
                });
            }
            permissionTipsDialog.show(getSupportFragmentManager(), RequestPermissionTipsDialog.class.getSimpleName() + "android");

            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("permission", "appUsage");
            eventParams.put("status", "show");
            AnalyticsLogger.getInstance().logEvent("AppUsageRequest_clean_show", eventParams);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 8980 is the request code onResume passes to requestDocumentTree for the Android/data
        // folder.
        if (requestCode == 8980) {
            // Android/data picker returned (SAF)
            if (data != null && data.getData() != null) {
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("permission", "androidData");
                eventParams.put("SDK", String.valueOf(Build.VERSION.SDK_INT));
                eventParams.put("version", DateHelper.formatDate(Build.TIME));
                eventParams.put("requestSuccess", "true");
                AnalyticsLogger.getInstance().logEvent("AndroidDataRequest_success", eventParams);
                Uri selectedUri = data.getData();
                // Taking a persistable read and write grant on the chosen tree keeps access to it
                // after this activity ends.
                getContentResolver().takePersistableUriPermission(selectedUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("permission", "androidData");
                eventParams.put("SDK", String.valueOf(Build.VERSION.SDK_INT));
                eventParams.put("version", DateHelper.formatDate(Build.TIME));
                eventParams.put("requestSuccess", "false");
                AnalyticsLogger.getInstance().logEvent("AndroidDataRequest_fail", eventParams);
            }
            // Whether or not a folder was picked, the flow goes on: waiting stops, and
            // onAndroidDataPermissionReturned starts cleaning 400 ms later.
            waitingForPermission = false;
            handler.postDelayed(() -> onAndroidDataPermissionReturned(), 400);
        } else if (requestCode == 1016) {
            // Returned from all-files access settings
            if (permissionTipsDialog != null) {
                permissionTipsDialog.dismiss();
            }
            // Only a still-missing grant on API 30+ ends the screen. When access was granted
            // nothing starts here; onResume, which follows this callback, re-runs the checks while
            // waitingForPermission is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    showToast(R.string.storage_permission_request_str);
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while viewModel.cleaning is true, so the screen cannot be left
        // mid-clean.
        if (viewModel.cleaning) {
            return;
        }

        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("onBackPress", from);
        AnalyticsLogger.getInstance().logEvent("CleanActivity_back", eventParams);
        super.onBackPressed();
        // The back navigator is shown after the default back handling, using the instance
        // preloaded in onCreate.
        BackNavigator.show(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preloaded at creation. show is called later, on back and when the scan completes.
        BackNavigator.preload();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_clean);
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());

        // from is reported with the result, back and open events.
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        viewModel = viewModelProvider.get(CleanViewModel.class);

        // The extras decide fromSavedState and whether the extra scan is enabled; extraScanEnabled
        // defaults to false.
        if(getIntent()!=null){
            if (getIntent().hasExtra(StringConstants.KEY_FIRST_REQUEST)) {
                fromSavedState = getIntent().getBooleanExtra(StringConstants.KEY_FIRST_REQUEST, false);
            }else {
                fromSavedState = CleanPrefs.isFirstCleanRequestPms();
            }
            viewModel.extraScanEnabled = getIntent().getBooleanExtra(StringConstants.KEY_EXTRA_SCAN, false);
        }

        // Without scan permission, the screen goes straight to the result with zero bytes and no
        // saved statistics, before binding, observers, the list or the open event are set up.
        if (!viewModel.hasScanPermission()) {
            toResult(0, false);
            return;
        }

        binding.setViewModel(viewModel);

        initTitleBar();

        observeViewModel();

        initRecyclerView();

        // Ask about reading installed packages first, else start the permission check
        if (CleanPrefs.isAgreeQueryAllPackagePermission()) {
            // In this branch the Allow callback starts the storage chain. onResume also skips its
            // checks while this pref stays true.
            showQueryAllPackagesDialog();
        } else {
            // Starts the permission chain 500 ms after creation.
            handler.postDelayed(() -> requestStoragePermissions(), 500);
        }

        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("from", from);
        AnalyticsLogger.getInstance().logEvent("CleanActivity", eventParams);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stopping the scan animation and clearing the handler here means no animation or delayed
        // step outlives the activity.
        binding.scanAnimView.stopAnim();
        // Delayed permission steps and item removals still pending belong to this screen only.
        handler.removeCallbacksAndMessages(null);
        // Scan results cached in the view model are released along with the screen.
        viewModel.clearScanCache();
        if (permissionTipsDialog != null) {
            permissionTipsDialog.dismiss();
        }

        // Runs on every destroy, including the early exit when scan permission is missing.
        CleanPrefs.markFirstCleanRequestPmsDone();

    }

    /**
     * Re-checks permissions when the activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Nothing to re-check while the installed packages dialog flow is pending
        if (CleanPrefs.isAgreeQueryAllPackagePermission()) {
            // While this pref is true the installed-packages dialog owns the flow, and its Allow
            // callback restarts the chain.
            return;
        }
        // Re-check permission if user has returned from settings
        if (waitingForPermission && !checkAllFileAccess() && !checkUsageAccess()) {
            // Android/data: request access through the document picker
            if (RequestPermissionTipsDialog.needsFileAccess(this)) {
                // Opens the folder picker with request code 8980, handled in onActivityResult, and
                // counts the Android/data request.
                PermissionUtils.requestDocumentTree(this, 8980,
                        "");
                CleanPrefs.incrementCleanRequestAndroidDirCount();
            } else if (!checkAndroidDataAccess()) {
                // With no Android/data dialog needed either, waiting ends and
                // onAppUsagePermissionReturned starts cleaning after 400 ms.
                waitingForPermission = false;
                handler.postDelayed(() -> onAppUsagePermissionReturned(), 400);
            }
        }
        // Called on every resume, whether or not any check ran.
        PermissionUtils.finishCurrentStep();

    }

}
