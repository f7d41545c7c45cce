/*
 * Runs the TikTok or WhatsApp cleaning screen chosen by the integer extra specialize_intent_key: 2
 * is the WhatsApp flow, and any other value is the TikTok flow. The activity binds CleanViewModel2
 * into the layout, gates scanning on storage access at each resume, and reacts to the view model's
 * LiveData. loading drives a spinner and a default selection, cleaning drives an icon spin,
 * pendingAction drives a countdown, and resultCode opens the result screen. The countdown animates
 * the selected size down to zero over viewModel.timeoutMs and then sets resultCode to 1, which the
 * resultCode observer turns into navigation. A failed document-tree result, a denied runtime
 * request, or closing the tips dialog without the needed access closes the screen.
 */
package com.renlavia.app.cleaner.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ads.BackNavigator;
import app.cleaner.binding.ContentBaseBinding;
import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTag;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTipsDialog;
import app.cleaner.storage.CleanViewModel2;
import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.PackageHelper;
import app.cleaner.util.PermissionUtils;
import app.cleaner.util.SizeFormatter;

import permission.PermissionCompat;

import java.util.List;

public class SpecializeActivity extends BaseActivity {

    /**
     * Raw intent value, defaulting to 1. onCreate and onBackPressed branch on it for analytics,
     * while navigation and the title branch on viewModel.mode.
     */
    public int type;
    public ContentBaseBinding binding;
    /**
     * Scoped to this activity by ViewModelProvider, so it and its LiveData survive configuration
     * changes.
     */
    public CleanViewModel2 viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_specialize);
        // Needed so LiveData bound in the layout updates the views.
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(CleanViewModel2.class);
        type = getIntent().getIntExtra("specialize_intent_key", 1);
        // Must run before getTitleForType and checkPermissionAndLoad read viewModel.mode.
        viewModel.setMode(type);
        binding.setItem(viewModel);

        from = getIntent().getStringExtra("from");
        // Runs after setMode, since the title is chosen from the mode.
        setTitleBar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, getTitleForType());

        // Observers are registered in onCreate, before the first onResume can start a scan.
        observeViewModel();


        BackNavigator.preload();

        // Records the clean date for the chosen app every time the screen opens.
        if (2 == type) {
            CleanPrefs.saveWhatsappCleanDate();
            AnalyticsLogger.getInstance().logEvent("WhatsAppClean", null);
        } else {
            CleanPrefs.saveTiktokCleanDate();
            AnalyticsLogger.getInstance().logEvent("TiktokClean", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both rotations after super.onDestroy.
        stopIconAnim();
        stopSpinnerAnim();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the document-tree request. A null from handleDocumentTreeResult counts as
        // refusal and closes the screen.
        if (requestCode == 8980) {
            if (PermissionUtils.handleDocumentTreeResult(this, data, resultCode) != null) {
                // 授权成功，继续加载
                viewModel.startScan();
                // The dialog is dismissed only after the scan has been started.
                if (permissionDialog != null && permissionDialog.isDialogVisible()) {
                    permissionDialog.dismiss();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Created on first need, with the tag and dismiss action chosen by the mode at that moment;
     * later resumes reuse it.
     */
    public RequestPermissionTipsDialog permissionDialog;

    @Override
    public void onResume() {
        super.onResume();
        checkPermissionAndLoad();
        PermissionUtils.finishCurrentStep();
    }

    /**
     * On Android 11 and above, TikTok mode (1) needs all-files access plus a persisted URI grant,
     * while other modes need only all-files access. Missing access shows the tips dialog and
     * returns without scanning. Below 11, the runtime read permission decides.
     */
    private void checkPermissionAndLoad() {
        // Android 11+ 需要先检查文件访问权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if(viewModel.mode == 1){
                // For example, all-files access granted but no persisted grant for the TikTok
                // package still shows the dialog, because hasNoFileAccess returns true.
                if (!Environment.isExternalStorageManager() || hasNoFileAccess()) {
                    if (permissionDialog == null) {
                        permissionDialog = new RequestPermissionTipsDialog(RequestPermissionTag.SPECIALIZE_DATA);
                        // When the dialog closes, finishIfDone rechecks both conditions.
                        permissionDialog.setDismissListener(this::finishIfDone);
                    }
                    if (!permissionDialog.isDialogVisible()) {
                        // Both dialog variants share one fragment tag; the isDialogVisible check
                        // prevents a second copy.
                        permissionDialog.show(getSupportFragmentManager(), SpecializeActivity.class.getSimpleName());
                    }
                    return;
                }
            }else{
                if (!Environment.isExternalStorageManager()) {
                    if (permissionDialog == null) {
                        permissionDialog = new RequestPermissionTipsDialog(RequestPermissionTag.SPECIALIZE);
                        // When the dialog closes, finishIfNoAccess rechecks only all-files access.
                        permissionDialog.setDismissListener(this::finishIfNoAccess);
                    }
                    if (!permissionDialog.isDialogVisible()) {
                        permissionDialog.show(getSupportFragmentManager(), SpecializeActivity.class.getSimpleName());
                    }
                    return;
                }
            }

            if (permissionDialog != null && permissionDialog.isDialogVisible()) {
                permissionDialog.dismiss();
            }
            // Reached on each resume that has access, so startScan can be called repeatedly.
            viewModel.startScan();
            return;
        }

        // Android 10 及以下走动态权限
        if (PermissionCompat.isGranted(MyApp.instance, "android.permission.READ_EXTERNAL_STORAGE")) {
            if (permissionDialog != null && permissionDialog.isDialogVisible()) {
                permissionDialog.dismiss();
            }
            viewModel.startScan();
        } else {
            // The answer comes back through onPermissionResult.
            PermissionCompat.with(this)
                    .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(this::onPermissionResult);
        }
    }

    /**
     * False below Android 11 and for every mode other than 1. For mode 1, true when no persisted
     * URI permission exists for the TikTok package name.
     */
    public final boolean hasNoFileAccess() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        if(viewModel.mode == 1){
            // Android 11+ Tiktok 还需检查目录授权
            return !PermissionUtils.hasPersistedUriPermission(this, PackageHelper.getTiktokPackageName());
        }
        return false;
    }

    private void finishIfDone() {
        // Skips the check when the activity is already closing, for example after finish in
        // onActivityResult.
        if (isFinishing()) {
            return;
        }
        // 关闭提示框后仍无权限，关闭页面
        if (!Environment.isExternalStorageManager() || hasNoFileAccess()) {
            finish();
        }
    }

    public final void finishIfNoAccess() {
        if (isFinishing()) {
            return;
        }
        // 关闭提示框后仍无权限，关闭页面
        if (!Environment.isExternalStorageManager()) {
            finish();
        }
    }

    /**
     * Starts the scan only when all is true; otherwise a toast and finish, so a denial never
     * leaves the page waiting for a scan.
     */
    public final void onPermissionResult(boolean all, List<String> granted, List<String> denied) {
        if (all) {
            viewModel.startScan();
        } else {
            showToast(R.string.storage_permission_request_str);
            finish();
        }
    }

    public final String getTitleForType() {
        // Any mode other than 2, including the default 1, gets the TikTok title.
        if (viewModel.mode != 2) {
            return getString(R.string.specialize_tik_title_str);
        } else {
            return getString(R.string.specialize_what_title_str);
        }
    }

    /**
     * Replaced on each startCountdown; pause, resume and cancel act on the latest instance.
     */
    public ValueAnimator countdownAnimator;

    private void observeViewModel() {
        viewModel.resultCode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // -1 means no result yet. Any other value, including the 1 set when the countdown
                // ends, opens ResultActivity and finishes.
                if (integer != -1) {
                    if (2 == type) {
                        AnalyticsLogger.getInstance().logEvent("WhatsAppClean_toResult", null);
                    } else {
                        AnalyticsLogger.getInstance().logEvent("TiktokClean_toResult", null);
                    }
                    Intent intent = new Intent(SpecializeActivity.this, ResultActivity.class);
                    //mode=9,tiktok清理，10，whatsApp清理，11，相似照片
                    intent.putExtra("key_type", viewModel.mode == 1 ? 9 : 10);
                    intent.putExtra("key_value", viewModel.selectedSize);
                    intent.putExtra("from", viewModel.mode == 1 ? "TiktokClean" : "WhatsAppClean");
                    startActivity(intent);
                    finish();
                }
            }
        });

        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading) {
                    startSpinnerAnim();
                } else {
                    // loading turning false ends the scan phase: BackNavigator.show, then the
                    // spinner stops, then the default selection is applied.
                    BackNavigator.show(SpecializeActivity.this);
                    stopSpinnerAnim();
                    //默认全选
                    viewModel.selectAllGroupOne();
                }
            }
        });

        viewModel.cleaning.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean cleaning) {
                if (cleaning) {
                    startIconAnim();
                } else {
                    stopIconAnim();
                }
            }
        });

        viewModel.pendingAction.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Codes 1 to 4 map to start, cancel, pause and resume of the countdown; any other
                // value does nothing.
                if (integer == 1) {
                    startCountdown();
                } else if (integer == 2) {
                    cancelCountdown();
                } else if (integer == 3) {
                    // 暂停倒计时动画
                    pauseCountdown();
                } else if (integer == 4) {
                    // 恢复倒计时动画
                    resumeCountdown();
                }
            }
        });
    }

    /**
     * 暂停倒计时动画
     */
    public final void pauseCountdown() {
        // Only a running animator is paused, so calling this before startCountdown, or after the
        // countdown has ended, does nothing.
        if (countdownAnimator != null && countdownAnimator.isRunning()) {
            countdownAnimator.pause();
        }
    }

    /**
     * 恢复倒计时动画
     */
    public final void resumeCountdown() {
        // Resumes only from a paused state; calling it while the countdown is running does
        // nothing.
        if (countdownAnimator != null && countdownAnimator.isPaused()) {
            countdownAnimator.resume();
        }
    }

    public final void startIconAnim() {
        // One full turn every 300 ms, linear and endless, until stopIconAnim cancels it.
        iconAnimator = ObjectAnimator.ofFloat(binding.dividerTop, "rotation", 0f, 360);
        iconAnimator.setDuration(300);
        iconAnimator.setInterpolator(new LinearInterpolator());
        iconAnimator.setRepeatCount(ValueAnimator.INFINITE);
        iconAnimator.start();
    }

    public final void stopIconAnim() {
        if (iconAnimator != null && iconAnimator.isRunning()) {
            iconAnimator.cancel();
        }
    }

    public final void startCountdown() {
        // Animates from 1 to 0, and each frame scales selectedSize by the value. For example,
        // 200,000,000 bytes at 0.25 shows 50,000,000 bytes via SizeFormatter; the long cast
        // truncates any fraction.
        countdownAnimator = ValueAnimator.ofFloat(1f, 0f);
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                viewModel.selectedSizeText.setValue(SizeFormatter.formatSize((long) (viewModel.selectedSize * progress), 1));
            }
        });

        // Android's Animator.cancel also dispatches onAnimationEnd, so cancelCountdown reaches
        // this listener too and sets resultCode to 1, just as a natural finish does.
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewModel.resultCode.setValue(1);
            }
        });

        // The countdown lasts viewModel.timeoutMs, in milliseconds as ValueAnimator expects.
        countdownAnimator.setDuration(viewModel.timeoutMs);
        countdownAnimator.start();
    }

    public final void cancelCountdown() {
        if (countdownAnimator != null && countdownAnimator.isRunning()) {
            countdownAnimator.cancel();
        }
    }

    public ObjectAnimator spinnerAnimator;
    public ObjectAnimator iconAnimator;


    public final void startSpinnerAnim() {
        // The bottom divider turns once every 700 ms while loading; the top divider uses the
        // faster 300 ms spin while cleaning.
        spinnerAnimator = ObjectAnimator.ofFloat(binding.dividerBottom, "rotation", 0f, 360f);
        spinnerAnimator.setDuration(700);
        spinnerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinnerAnimator.setInterpolator(new LinearInterpolator());
        spinnerAnimator.start();
    }

    public final void stopSpinnerAnim() {
        // 停掉 loading 动画
        if (spinnerAnimator != null && spinnerAnimator.isRunning()) {
            spinnerAnimator.cancel();
        }
    }

    public void setTitleBar(View.OnClickListener listener, String title) {
        View backView = findViewById(R.id.title_back_img);
        TextView logoView = (TextView) findViewById(R.id.title_title_tv);
        // If either title view is missing from the layout, neither the back listener nor the title
        // is set.
        if (backView != null && logoView != null) {
            backView.setOnClickListener(listener);
            logoView.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        // While cleaning is true, back presses are ignored entirely and no analytics event is
        // logged.
        if(viewModel.cleaning.getValue()){
            return;
        }
        if (2 == type) {
            AnalyticsLogger.getInstance().logEvent("WhatsAppClean_back", null);
        } else {
            AnalyticsLogger.getInstance().logEvent("TiktokClean_back", null);
        }
        // Same routing rule as the similar-photo screen: notification and toolBar match exactly,
        // while Result ignores case.
        if ("notification".equals(from) || "toolBar".equals(from) || "Result".equalsIgnoreCase(from)) {
            // 通知、toolBar 或 Result 进入，跳转到 MainActivity
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("from", "SpecializeActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // 直接返回
            super.onBackPressed();
        }
        // Runs after either branch, so every back press that gets past the cleaning check calls
        // it.
        BackNavigator.show(this);

    }
}
