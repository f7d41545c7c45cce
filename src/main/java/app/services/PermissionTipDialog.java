/*
 * Shows a floating tip asking the user to turn on a permission, with a looping animation of a
 * switch being flipped until the tip is dismissed. show attaches the view and slides the content
 * up; that leads into slideOut, which raises the slider, then playSwitchAnimation, which slides it
 * sideways. Through animationListener, that step checks the toggle and repeats every 1.5 seconds
 * while hiding is true. dismiss clears hiding to end the loop, detaches the view and unregisters
 * the dismiss receiver, which any component can trigger through sendDismissBroadcast. Clicks on
 * the content or the go button slide the card away and then dismiss.
 */
package app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.databinding.DataBindingUtil;

import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;

import app.cleaner.binding.RequestPmOpenBindingBase;
import app.cleaner.util.TaskExecutor;

/**
 * 请求权限提示对话框
 */
public class PermissionTipDialog {
    public FloatingWindow popup;
    public View rootView;
    public RequestPmOpenBindingBase binding;
    /**
     * Built once on first use and reused for every pass of the loop.
     */
    public TranslateAnimation slideInAnimation = null;
    public final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // hiding stays true from slideOut until dismiss, so the toggle stays checked for 1.5
            // seconds before playSwitchAnimation unchecks it and restarts the slide; after
            // dismissal the delayed call still runs but only unchecks the toggle.
            if (hiding) {
                binding.toggle.setChecked(true);
                TaskExecutor.getInstance().runOnMainThreadDelayed(() -> playSwitchAnimation(), 1500L);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Set by slideOut and cleared by dismiss; it keeps the switch loop from starting twice and
     * stops it from continuing after dismissal.
     */
    public boolean hiding = false;

    public PermissionTipDialog() {
        initView();
    }

    /**
     * Any receiver registered by a shown dialog reacts to this broadcast by calling dismiss.
     */
    public static void sendDismissBroadcast(Context context) {
        Intent intent = new Intent("intent_action_permission_tip_dismiss");
        context.sendBroadcast(intent);
    }

    /**
     * Does nothing unless the popup exists and its view is attached; true animates the card down
     * before dismissing, false removes it at once.
     */
    public void setActive(boolean active) {
        if (popup != null && popup.isViewAttached()) {
            if (active) {
                slideAway();
            } else {
                dismiss();
            }
        }
    }

    public final void dismiss() {
        hiding = false;
        if (binding.slider != null) {
            binding.slider.clearAnimation();
        }
        // Exceptions from removing the view are swallowed, so dismiss still unregisters the
        // receiver when the view is already gone.
        try {
            popup.removeView();
        } catch (Exception ignored) {
        }
        unregisterDismissReceiver();
    }

    public final void initView() {
        RequestPmOpenBindingBase inflate = DataBindingUtil.inflate(LayoutInflater.from(MyApp.instance),
                R.layout.request_permission_open_dialog_layout, null, false);
        binding = inflate;
        rootView = inflate.getRoot();
        View.OnClickListener listener = view -> onGoClick(view);
        binding.content.setOnClickListener(listener);
        rootView.findViewById(R.id.request_pm_open_go_tv).setOnClickListener(listener);
    }

    public final void onGoClick(View view) {
        slideAway();
    }

    public BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismiss();
        }
    };

    public final void playSwitchAnimation() {
        binding.toggle.setChecked(false);
        if (hiding) {
            if (slideInAnimation == null) {
                // Moves the slider right by 70 percent of its own width over one second;
                // setFillAfter holds it there until the next pass restarts the animation from
                // zero.
                TranslateAnimation slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.7f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                this.slideInAnimation = slideInAnimation;
                slideInAnimation.setDuration(1000);
                this.slideInAnimation.setFillAfter(true);
                this.slideInAnimation.setAnimationListener(animationListener);
            }
            binding.slider.startAnimation(slideInAnimation);
        }
    }

    public final void showTip() {
        binding.content.setVisibility(View.VISIBLE);
        binding.slider.setVisibility(View.INVISIBLE);
    }

    public final void registerDismissReceiver() {
        IntentFilter filter = new IntentFilter("intent_action_permission_tip_dismiss");
        try {
            // Any registration error is swallowed, so show still completes.
            MyApp.instance.registerReceiver(dismissReceiver, filter, Context.RECEIVER_EXPORTED);
        } catch (Exception ignored) {
        }
    }

    public void setTitleForType(int type) {
        // Type 2038 picks the app-manager title; every other value picks the notification-clean
        // title.
        if (type == 2038) {
            binding.title.setText(R.string.request_pms_app_manager_open_title);
        } else {
            binding.title.setText(R.string.request_pms_notification_clean_open_title);
        }
    }

    public void show() {
        // The floating window is created on the first show and reused afterwards with the same
        // root view.
        if (popup == null) {
            popup = new FloatingWindow();
            popup.setView(rootView);
        }

        // Resets the card to visible and the slider to invisible before any animation starts.
        showTip();

        // The view is detached before it is added again, and errors from both steps are swallowed;
        // if addView throws, slideIn and receiver registration are skipped.
        try {
            popup.removeView();
        } catch (Exception ignored) {
        }

        try {
            popup.addView();
            slideIn();
            registerDismissReceiver();
        } catch (Exception ignored) {
        }
    }

    public final void slideAway() {
        // Moves the card from its place down 100 pixels over 300 ms, and dismiss runs when that
        // ends.
        TranslateAnimation downAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 100f);
        downAnimation.setDuration(300);
        downAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.content.startAnimation(downAnimation);
    }

    public final void slideOut() {
        // Returns if the loop is already running, so a repeated slideIn end cannot start a
        // parallel loop.
        if (hiding) return;
        hiding = true;
        binding.toggle.setChecked(false);
        // The slider rises from one full height of itself below its place up to its place over one
        // second, and then the switch loop begins.
        TranslateAnimation slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        slideAnimation.setDuration(1000);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playSwitchAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        binding.slider.startAnimation(slideAnimation);
    }

    public final void slideIn() {
        // The reverse of slideAway: the card moves up from 100 pixels below to its place in 300
        // ms, and then slideOut starts.
        TranslateAnimation up = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 100f,
                Animation.ABSOLUTE, 0f);
        up.setDuration(300);
        up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slideOut();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.content.startAnimation(up);
    }

    public final void unregisterDismissReceiver() {
        // Unregistering a receiver that is not registered throws, so the catch lets dismiss run
        // more than once.
        try {
            MyApp.instance.unregisterReceiver(dismissReceiver);
        } catch (Exception ignored) {
        }
    }
}
