/*
 * Asks for one permission, chosen by a RequestPermissionTag, in a full-width dialog pinned to the
 * bottom of the screen, shown as a list of checkable rows. initData builds the rows with
 * buildPermissionItems; initViews wires the list and buttons, and both the confirm button and a
 * row tap run confirmAction, which dispatches on the tag. Most branches open a system settings
 * screen, then re-check the grant on a 500 ms TaskExecutor schedule. Once granted, the Runnable
 * cancels itself, relaunches the host activity with FLAG_ACTIVITY_CLEAR_TOP and posts a toast
 * through mainHandler. onResume refreshes the rows, and onDismiss cancels every poller field.
 */
package com.renlavia.app.cleaner.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.BaseDialogFragment;
import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;

import app.cleaner.binding.PermissionItemBindingBase;
import app.cleaner.binding.RequestPmBindingBase;
import app.cleaner.model.CheckableState;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.PackageHelper;
import app.cleaner.util.PermissionUtils;
import app.cleaner.util.TaskExecutor;
import app.constants.StringConstants;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionTipsDialog extends BaseDialogFragment<RequestPmBindingBase> {
    public boolean tipsShown = false;
    /**
     * Re-read from CleanPrefs.isFirstCleanRequestPms() each time buildPermissionItems runs; the
     * static needsSpecialAccess takes its own flag argument instead of reading this field.
     */
    public boolean hasSpecialAccess = false;
    public boolean storageGrantedAtStart = false;

    /**
     * Set by the one-argument constructor; buildPermissionItems and confirmAction switch on it,
     * and a switch on null throws NullPointerException, which initData catches and answers with
     * dismiss().
     */
    public RequestPermissionTag requestTag;
    /**
     * Raw list of CheckableState rows. The adapter copies the references into its own list, so
     * refreshing these objects in onResume also changes what the adapter shows.
     */
    public List permissionItems;
    public PermissionAdapter adapter;
    /**
     * Main-looper handler made in initViews; showSuccessToast posts through it so the toast is
     * shown on the main thread whatever thread a poller runs on.
     */
    public Handler mainHandler;

    /**
     * Each poller is created on first use and then reused, and some fields serve two methods:
     * largeFilePoller for large-file and junk-clean, usagePoller for app-manager and usage,
     * specializePoller for specialize and storage. Whichever of a pair runs first fixes the
     * Runnable body, so the other one reuses that relaunch behaviour.
     */
    public Runnable largeFilePoller;
    public Runnable notificationPoller;
    public Runnable usagePoller;
    /**
     * Holds the Runnable built by startNotificationPolling.
     */
    public Runnable pendingPoller;
    public Runnable albumPoller;
    public Runnable specializePoller;
    /**
     * Called after the close button dismisses the dialog; when null, closing does nothing more.
     */
    public View.OnClickListener clickListener;

    private void setupViews() {

        // Row taps do exactly what the confirm button does, whichever row is tapped; for
        // SPECIALIZE_DATA, confirmAction then picks the first unchecked row itself, not the tapped
        // one.
        adapter = new PermissionAdapter(new ItemActionListener() {
            @Override
            public void onItemClick(CheckableState item) {
                // 点击列表项直接调起主弹窗按钮的功能
                confirmAction();
            }
        });

        // Auto-measure is forced on so the list takes the height of its rows inside the
        // WRAP_CONTENT window set in initViews.
        binding.permissionList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        });
        binding.permissionList.setAdapter(adapter);
        // permissionItems must already be built here, since replaceItems passes it to addAll, so
        // initData has to run before initViews.
        adapter.replaceItems(permissionItems);

        // Only these two tags get the alternate title and the "don't show again" checkbox; their
        // prefs are the ones needsSpecialAccess and needsAccessAtLaunch read.
        if (requestTag == RequestPermissionTag.CLEAN_ANDROID_DATA_DIR || requestTag == RequestPermissionTag.CLEAN_USAGE) {
            binding.titleText.setText(R.string.request_pm_opt_title_tv_str);
            binding.notTipsCheckBox.setVisibility(View.VISIBLE);
            binding.notTipsText.setVisibility(View.VISIBLE);
            binding.notTipsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The checkbox writes straight to the pref on each toggle, so ticking it makes
                    // the matching static check return false from then on, and unticking restores
                    // it.
                    if (requestTag == RequestPermissionTag.CLEAN_ANDROID_DATA_DIR) {
                        CleanPrefs.setCleanRequestAndroidDataNotTips(isChecked);
                    } else if (requestTag == RequestPermissionTag.CLEAN_USAGE) {
                        CleanPrefs.setCleanRequestAppUsageNotTips(isChecked);
                    }
                }
            });
        }
    }

    /**
     * Android re-creates fragments through this public no-argument constructor, which leaves
     * requestTag null.
     */
    public RequestPermissionTipsDialog() {
    }

    public RequestPermissionTipsDialog(RequestPermissionTag requestTag) {
        this.requestTag = requestTag;
    }

    /**
     * True on API 30 and up when hasPersistedUriPermission(context, "") is false and the device is
     * either below S_V2 or has a Build.TIME before the fixed cutoff. Example: API 31 without the
     * grant returns true; API 33 without it returns true only if built before the cutoff; anything
     * below API 30 returns false.
     */
    public static boolean needsFileAccess(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // sdk 32 及以上且系统构建时间不早于该时间点时，跳过当前弹窗
        if (sdkInt >= Build.VERSION_CODES.R &&
                !PermissionUtils.hasPersistedUriPermission(context,"") &&
                (sdkInt < Build.VERSION_CODES.S_V2 || Build.TIME < 1714492800000L)) {
            return true;
        }
        return false;
    }

    /**
     * Requires all of: API 30 or higher, the CLEAN_ANDROID_DATA_DIR checkbox never ticked, no
     * persisted grant for the empty package argument, a false hasSpecialAccess argument, and the
     * counter bumped by requestAndroidDataAccess still below Integer.MAX_VALUE. Any one failing
     * makes it return false.
     */
    public static boolean needsSpecialAccess(Context context,boolean hasSpecialAccess) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !CleanPrefs.isCleanRequestAndroidDataNotTips() &&
                !PermissionUtils.hasPersistedUriPermission(context,"") && !hasSpecialAccess && CleanPrefs.getCleanRequestAndroidDirCount()<Integer.MAX_VALUE) {
            return true;
        }
        return false;
    }

    /**
     * The CLEAN_USAGE dialog's checkbox sets that pref, so ticking it stops this from returning
     * true even while usage access is still missing.
     */
    public static boolean needsAccessAtLaunch() {
        // 是否需要获取用户行为权限
        if (!CleanPrefs.isCleanRequestAppUsageNotTips() &&
                !PermissionUtils.hasUsageStatsPermission()) {
            return true;
        }
        return false;
    }

    /**
     * Opens the all-files access screen, then re-checks hasStorageManagerAccess on a 500 ms
     * schedule; on success it relaunches a fresh intent for the activity's class, so extras from
     * the original launch are not carried over.
     */
    public final void startLargeFilePolling() {
        PermissionUtils.requestAllFilesAccess(getActivity());
        if (largeFilePoller == null) {
            largeFilePoller = new Runnable() {
                @Override
                public void run() {
                    if (hasStorageManagerAccess()) {
                        // Cancelling before relaunching keeps the same grant from triggering a
                        // second relaunch on the next tick.
                        TaskExecutor.getInstance().cancelScheduled(this);
                        Intent intent = new Intent(getActivity(), getActivity().getClass());
                        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities stacked above an
                        // existing instance of that activity in the task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                        showSuccessToast(getActivity());
                    }
                }
            };
        }
        // An earlier schedule of the same Runnable is cancelled first, since confirm can be tapped
        // again while polling is under way.
        TaskExecutor.getInstance().cancelScheduled(largeFilePoller);
        TaskExecutor.getInstance().scheduleRepeating(500, 500, largeFilePoller);
    }

    /**
     * Same flow as startLargeFilePolling, but on success it relaunches the activity's own
     * getIntent(), keeping the original extras and adding FLAG_ACTIVITY_CLEAR_TOP to that intent.
     */
    public final void startJunkCleanPolling() {
        PermissionUtils.requestAllFilesAccess(getActivity());
        if (largeFilePoller == null) {
            largeFilePoller = new Runnable() {
                @Override
                public void run() {
                    if (hasStorageManagerAccess()) {
                        TaskExecutor.getInstance().cancelScheduled(this);
                        Intent intent = getActivity().getIntent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                        showSuccessToast(getActivity());
                    }
                }
            };
        }
        TaskExecutor.getInstance().cancelScheduled(largeFilePoller);
        TaskExecutor.getInstance().scheduleRepeating(500, 500, largeFilePoller);
    }

    /**
     * Calls requestNotificationAccess, then polls isNotificationListenerEnabled; the Runnable
     * lives in pendingPoller, which onDismiss also cancels.
     */
    public final void startNotificationPolling() {
        PermissionUtils.requestNotificationAccess(getActivity());
        if (pendingPoller == null) {
            pendingPoller = new Runnable() {
                @Override
                public void run() {
                    if (PermissionUtils.isNotificationListenerEnabled()) {
                        Intent intent = new Intent(getActivity(), getActivity().getClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        getActivity().startActivity(intent);
                        TaskExecutor.getInstance().cancelScheduled(this);
                        showSuccessToast(getActivity());
                    }
                }
            };
        }
        TaskExecutor.getInstance().cancelScheduled(pendingPoller);
        TaskExecutor.getInstance().scheduleRepeating(500, 500, pendingPoller);
    }

    /**
     * Does nothing below API 30 or when the host is not a BaseActivity. If the folder grant for
     * PackageHelper's package is already persisted, it moves on to all-files access, polling only
     * when that is missing; otherwise it asks PermissionUtils for a document-tree grant for that
     * package with request code 8980.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (getContext() instanceof BaseActivity) {
                // 已经授信过 则检查其他的
                if (PermissionUtils.hasPersistedUriPermission(getContext(), PackageHelper.getTiktokPackageName())) {
                    if (!hasStorageManagerAccess()) {
                        startStoragePolling();
                    }
                } else {
                    // 调起 安卓目录授权
                    PermissionUtils.requestDocumentTree((Activity) getContext(), 8980, PackageHelper.getTiktokPackageName());
                }
            }
        }
    }

    /**
     * Same all-files flow as startLargeFilePolling with its own albumPoller, so it never shares a
     * Runnable with another method.
     */
    public final void startAlbumPolling() {
        PermissionUtils.requestAllFilesAccess(getActivity());
        if (albumPoller == null) {
            albumPoller = new Runnable() {
                @Override
                public void run() {
                    if (hasStorageManagerAccess()) {
                        TaskExecutor.getInstance().cancelScheduled(this);
                        Intent intent = new Intent(getActivity(), getActivity().getClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                        showSuccessToast(getActivity());
                    }
                }
            };
        }
        TaskExecutor.getInstance().cancelScheduled(albumPoller);
        TaskExecutor.getInstance().scheduleRepeating(500, 500, albumPoller);
    }

    /**
     * On success the relaunch carries EXTRA_USAGE_PERMISSION_GRANTED and clears the activities above it.
     */
    public final void startAppManagerPolling() {
        PermissionUtils.requestUsageAccess(getActivity());
        if (usagePoller == null) {
            usagePoller = new Runnable() {
                @Override
                public void run() {
                    if (PermissionUtils.hasUsageStatsPermission()) {
                        TaskExecutor.getInstance().cancelScheduled(this);
                        Intent intent = new Intent(getActivity(), getActivity().getClass());
                        // The relaunched activity can read this boolean extra to tell that it came
                        // back after usage access was granted.
                        intent.putExtra(StringConstants.EXTRA_USAGE_PERMISSION_GRANTED,true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                        showSuccessToast(getActivity());
                    }
                }
            };
        }
        TaskExecutor.getInstance().cancelScheduled(usagePoller);
        TaskExecutor.getInstance().scheduleRepeating(500, 500, usagePoller);
    }

    /**
     * This relaunches the activity's current intent with clear-top and no grant extra.
     */
    public final void startUsagePolling() {
        PermissionUtils.requestUsageAccess(getActivity());
        if (usagePoller == null) {
            usagePoller = new Runnable() {
                @Override
                public void run() {
                    if (PermissionUtils.hasUsageStatsPermission()) {
                        TaskExecutor.getInstance().cancelScheduled(this);
                        Intent intent = getActivity().getIntent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                        showSuccessToast(getActivity());
                    }
                }
            };
        }
        TaskExecutor.getInstance().cancelScheduled(usagePoller);
        TaskExecutor.getInstance().scheduleRepeating(500, 500, usagePoller);
    }

    /**
     * Unlike the other all-files pollers, it shows the toast before starting the relaunch; the
     * toast is posted to mainHandler either way.
     */
    public final void startSpecializePolling() {
        PermissionUtils.requestAllFilesAccess(getActivity());
        if (specializePoller == null) {
            specializePoller = new Runnable() {
                @Override
                public void run() {
                    if (hasStorageManagerAccess()) {
                        TaskExecutor.getInstance().cancelScheduled(this);
                        showSuccessToast(getActivity());
                        Intent intent = new Intent(getActivity(), getActivity().getClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                    }
                }
            };
        }
        TaskExecutor.getInstance().cancelScheduled(specializePoller);
        TaskExecutor.getInstance().scheduleRepeating(500, 500, specializePoller);
    }

    /**
     * Skips the settings screen when all-files access is already there, but still starts polling,
     * so the first tick then succeeds at once.
     */
    public final void startStoragePolling() {
        if (!hasStorageManagerAccess()) {
            PermissionUtils.requestAllFilesAccess(getActivity());
        }
        if (specializePoller == null) {
            specializePoller = new Runnable() {
                @Override
                public void run() {
                    if (hasStorageManagerAccess()) {
                        TaskExecutor.getInstance().cancelScheduled(this);
                        showSuccessToast(getActivity());
                        Intent intent = new Intent(getActivity(), getActivity().getClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);

                        // Chains to the folder grant: after all-files access, a missing persisted
                        // grant makes requestStoragePermission open the document-tree request.
                        // Example for SPECIALIZE_DATA with nothing granted: confirm, settings,
                        // grant found, relaunch, then folder request. When
                        // requestStoragePermission itself started this poll the grant was already
                        // persisted, so the two do not call each other in a loop.
                        if (!PermissionUtils.hasPersistedUriPermission(getContext(), PackageHelper.getTiktokPackageName())) {
                            requestStoragePermission();
                        }
                    }
                }
            };
        }
        TaskExecutor.getInstance().cancelScheduled(specializePoller);
        TaskExecutor.getInstance().scheduleRepeating(500, 500, specializePoller);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * mainHandler is only assigned in initViews, so this needs initViews to have run; the activity
     * is captured when the poller fires.
     */
    public void showSuccessToast(Activity activity){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, R.string.permission_open_success_str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initData() {
        // Any exception while building rows, such as one from a null requestTag, dismisses the
        // dialog instead of reaching the caller.
        try{

        buildPermissionItems();
        } catch (Exception e) {
            dismiss();
        }
    }

    @Override
    public void initViews(View v) {
        // Removing the decor padding and setting MATCH_PARENT width with bottom gravity makes the
        // dialog span the screen width along the bottom edge.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        mainHandler = new Handler(Looper.getMainLooper());
        // Not cancelable, so back presses and outside touches are ignored; the close button, or
        // dismiss() from code, is the way out.
        setCancelable(false);
        setupViews();

        storageGrantedAtStart = hasStorageManagerAccess();
        // 授权按钮点击事件
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAction();
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭按钮点击事件，跳出弹窗
                RequestPermissionTipsDialog.this.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.request_permission_tips_dialog_layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops every poller so none keeps checking or relaunching the activity after the dialog
        // is gone; a grant made later is not caught here.
        TaskExecutor.getInstance().cancelScheduled(largeFilePoller);
        TaskExecutor.getInstance().cancelScheduled(notificationPoller);
        TaskExecutor.getInstance().cancelScheduled(usagePoller);
        TaskExecutor.getInstance().cancelScheduled(pendingPoller);
        TaskExecutor.getInstance().cancelScheduled(albumPoller);
        TaskExecutor.getInstance().cancelScheduled(specializePoller);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped while the list or adapter is still null; on return from a settings screen each
        // row refreshes and the list redraws.
        if(permissionItems != null  && adapter != null){
            for (int i = 0; i < permissionItems.size(); i++) {
                CheckableState item = (CheckableState) permissionItems.get(i);
                item.refresh();
                adapter.notifyDataSetChanged();
            }
        }
    }


    public final void confirmAction() {
        // Set for every tag before dispatching, even when the chosen branch ends up opening no
        // screen, as SPECIALIZE_DATA does with all rows checked.
        MyApp.instance.skipNextForeground = true;
        switch (requestTag) {
            case JUNK_CLEAN:
                // 垃圾清理授权
                startJunkCleanPolling();
                break;
            case CLEAN_ANDROID_DATA_DIR:
                // 调起 安卓目录授权
                requestAndroidDataAccess();
                break;
            case CLEAN_USAGE:
                // app 使用情况授权
                startUsagePolling();
                break;
            case LARGE_FILE:
                // 大文件清理 - 获取全文件存储权限
                startLargeFilePolling();
                break;
            case APP_MANAGER:
                // app管理权限
                startAppManagerPolling();
                break;
            case NOTIFICATION_CLEAN:
                // 通知栏清理权限
                startNotificationPolling();
                // The pref is turned on as soon as the user taps, before the listener grant is
                // confirmed.
                CleanPrefs.setNotifyCleanEnabled(true);
                break;
            case ALBUM:
                // 相册清理权限
                startAlbumPolling();
                break;
            case SPECIALIZE_DATA:
                // 专有目录清理权限
                for (int i = 0; i < adapter.items.size(); i++) {
                    CheckableState item = (CheckableState) adapter.items.get(i);
                    if (!item.checked) {
                        if (item.paddingStart == R.string.request_pms_specialize_title_str) {
                            startStoragePolling();
                        } else {
                            requestStoragePermission();
                        }
                        break;
                    }
                }
                break;
            case SPECIALIZE:
                // 专有目录清理权限
                startSpecializePolling();
                break;
            case TIKTOK_ANDROID_DATA:
                // tiktok 目录清理权限
                requestStoragePermission();
                break;
            default:
                break;
        }
    }

    public RequestPermissionTag getRequestTag() {
        return requestTag;
    }

    /**
     * Below API 30 there is no all-files access, so this returns true and any poller built on it
     * succeeds on its first tick.
     */
    public final boolean hasStorageManagerAccess() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
    }

    /**
     * Each CheckableState gets the current grant, two icons, a title and a content string, and a
     * CheckSource that repeats the same check so the row can be re-evaluated later.
     */
    public final void buildPermissionItems() {
        // permissionItems is replaced with a new list on every build, not appended to.
        hasSpecialAccess = CleanPrefs.isFirstCleanRequestPms();
        permissionItems = new ArrayList();

        switch (requestTag) {
            case JUNK_CLEAN:
                permissionItems.add(new CheckableState(PermissionUtils.hasFullStorageAccess(), R.mipmap.junk_clean_pms_icon, R.mipmap.junk_clean_pms_p_icon, R.string.request_pms_junk_clean_title, R.string.request_pms_junk_clean_content, new CheckableState.CheckSource() {
        @Override
                    public boolean isChecked() {
                        return PermissionUtils.hasFullStorageAccess();
                    }
                }));
                break;
            case CLEAN_ANDROID_DATA_DIR:
                permissionItems.add(new CheckableState(PermissionUtils.hasPersistedUriPermission(getContext(),""), R.mipmap.junk_clean_pms_icon, R.mipmap.junk_clean_pms_p_icon, R.string.request_pms_clean_android_data_title, R.string.request_pms_clean_android_data_content, new CheckableState.CheckSource() {
        @Override
                    public boolean isChecked() {
                        return PermissionUtils.hasPersistedUriPermission(getContext(),"");
                    }
                }));
                break;
            case CLEAN_USAGE: // 获取使用数据的权限
                permissionItems.add(new CheckableState(PermissionUtils.hasUsageStatsPermission(), R.mipmap.app_use_pms_icon, R.mipmap.app_use_pms_p_icon, R.string.request_pms_app_usage_title, R.string.request_pms_app_usage_content, new CheckableState.CheckSource() {
        @Override
                    public boolean isChecked() {
                        return PermissionUtils.hasUsageStatsPermission();
                    }
                }));
                break;
            case LARGE_FILE:
                permissionItems.add(new CheckableState(PermissionUtils.hasFullStorageAccess(), R.mipmap.large_files_pms_icon, R.mipmap.large_files_pms_p_icon, R.string.request_pms_large_file_title, R.string.request_pms_large_file_content, new CheckableState.CheckSource() {
        @Override
                    public boolean isChecked() {
                        return PermissionUtils.hasFullStorageAccess();
                    }
                }));
                break;
            case APP_MANAGER:
                permissionItems.add(new CheckableState(PermissionUtils.hasUsageStatsPermission(), R.mipmap.app_use_pms_icon, R.mipmap.app_use_pms_p_icon, R.string.request_pms_app_usage_title, R.string.request_pms_app_manager_content, new CheckableState.CheckSource() {
        @Override
                    public boolean isChecked() {
                        return PermissionUtils.hasUsageStatsPermission();
                    }
                }));
                break;
            case NOTIFICATION_CLEAN:
                permissionItems.add(new CheckableState(PermissionUtils.isNotificationListenerEnabled(), R.mipmap.notification_clean_pms_icon, R.mipmap.notification_clean_pms_p_icon, R.string.request_pms_notification_clean_title, R.string.request_pms_notification_clean_content, new CheckableState.CheckSource() {
        @Override
                    public boolean isChecked() {
                        return PermissionUtils.isNotificationListenerEnabled();
                    }
                }));
                break;
            case ALBUM:
                permissionItems.add(new CheckableState(PermissionUtils.hasFullStorageAccess(), R.mipmap.app_use_pms_icon, R.mipmap.app_use_pms_p_icon, R.string.request_pms_album_title_str, R.string.request_pms_album_content_str, new CheckableState.CheckSource() {
        @Override
                    public boolean isChecked() {
                        return PermissionUtils.hasFullStorageAccess();
                    }
                }));
                break;
            case SPECIALIZE:
                permissionItems.add(new CheckableState(PermissionUtils.hasFullStorageAccess(), R.mipmap.app_use_pms_icon, R.mipmap.app_use_pms_p_icon, R.string.request_pms_specialize_title_str, R.string.request_pms_specialize_content_str, new CheckableState.CheckSource() {
        @Override
                    public boolean isChecked() {
                        return PermissionUtils.hasFullStorageAccess();
                    }
                }));
                break;
            case SPECIALIZE_DATA:
                // SPECIALIZE_DATA is the only tag with two rows; the all-files row goes first and
                // carries request_pms_specialize_title_str, which confirmAction matches to choose
                // startStoragePolling.
                permissionItems.add(new CheckableState(PermissionUtils.hasFullStorageAccess(), R.mipmap.app_use_pms_icon, R.mipmap.app_use_pms_p_icon, R.string.request_pms_specialize_title_str, R.string.request_pms_specialize_content_str, new CheckableState.CheckSource() {
        @Override
                    public boolean isChecked() {
                        return PermissionUtils.hasFullStorageAccess();
                    }
                }));
                permissionItems.add(new CheckableState(PermissionUtils.hasPersistedUriPermission(getContext(),PackageHelper.getTiktokPackageName()), R.mipmap.app_tik_pms_icon, R.mipmap.app_tik_pms_p_icon, R.string.request_pms_specialize_title_2_str, R.string.request_pms_specialize_content_2_str, new CheckableState.CheckSource() {
        @Override
                    public boolean isChecked() {
                        return PermissionUtils.hasPersistedUriPermission(getContext(),PackageHelper.getTiktokPackageName());
                    }
                }));
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing below API 30 or for a non-BaseActivity host. Each call bumps the counter that
     * needsSpecialAccess compares against Integer.MAX_VALUE, whether or not the user grants
     * access.
     */
    public final void requestAndroidDataAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (getContext() instanceof BaseActivity) {
                PermissionUtils.requestDocumentTree((Activity) getContext(), 8980,"");
                CleanPrefs.incrementCleanRequestAndroidDirCount();
            }
        }
    }

    /**
     * The whole row is the click target; a tap forwards the bound item to the adapter's listener,
     * which in this dialog runs confirmAction.
     */
    public static class PermissionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public PermissionItemBindingBase binding;
        public PermissionAdapter adapter;
        public CheckableState item;

        public PermissionViewHolder(PermissionItemBindingBase binding, PermissionAdapter adapter) {
            super(binding.getRoot());
            this.binding = binding;
            this.adapter = adapter;
            binding.getRoot().setOnClickListener(this);
        }

        public void bind(CheckableState permissionItem) {
            this.item = permissionItem;
            binding.setItem(permissionItem);
            // Applies the binding at once rather than on the next frame, so a recycled row does
            // not show the previous item.
            binding.executePendingBindings();
        }

        @Override
        public void onClick(View v) {
            // Only the adapter is null-checked, so the adapter's listener must be set; item stays
            // null until bind runs.
            if (adapter != null) {
                adapter.listener.onItemClick(item);
            }
        }
    }

    public interface ItemActionListener {
        void onItemClick(CheckableState item);
    }

    /**
     * Holds its own list of rows, filled by replaceItems; its listener is set once by the
     * constructor.
     */
    public static class PermissionAdapter extends RecyclerView.Adapter {
        public List items;
        public ItemActionListener listener;


        public PermissionAdapter(ItemActionListener listener) {
            this.listener = listener;
            items = new ArrayList();
        }

        public void bindItem(PermissionViewHolder holder, int position) {
            CheckableState item = (CheckableState) items.get(position);
            holder.bind(item);
        }

        @Override
        public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PermissionItemBindingBase permissionItemBinding = (PermissionItemBindingBase) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.request_permission_tips_item_layout, parent, false);
            return new PermissionViewHolder(permissionItemBinding, this);
        }

        /**
         * Clears, copies and redraws the whole list; only the caller's elements are kept, not the
         * caller's list object.
         */
        public void replaceItems(List items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates PermissionViewHolder.
            bindItem((PermissionViewHolder) holder, position);
        }
    }
}
