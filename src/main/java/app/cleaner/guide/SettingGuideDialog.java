/*
 * Shows a guide dialog with a looping demo that moves a finger image over a list, scales tap
 * markers and cross-fades panels, plus an OK button that opens the app's settings page for the
 * stored source. onCreate sets the layout and wires the buttons, and initViews looks up the views
 * the animations drive. onAttachedToWindow then starts the loop, which restarts itself from its
 * end listener while the dialog is showing. Back press plays a shrink-and-rotate exit animation
 * before dismissing. A receiver registered in the constructor dismisses the dialog on
 * ACTION_CLOSE_SYSTEM_DIALOGS, and dismiss cancels the loop and unregisters that receiver.
 */
package app.cleaner.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.renlavia.app.cleaner.R;

import app.cleaner.util.PackageUtils;

public class SettingGuideDialog extends AlertDialog {

    public Context context;

    /**
     * Same view as okButton, since both come from ok_button. onCreate gives it the settings click.
     */
    public View okButtonRef = null;

    public ImageView fingerImage;
    public View myItem;
    public View clickView;
    public View clickCheckView;
    public View list;
    public View itemInside;
    public View stepTwoLayout;
    public View mainLayout;
    public View okButton;
    public View checkRound, check;
    /**
     * Passed to PackageUtils.openAppSettings when OK is tapped. It stays empty until setSource is
     * called.
     */
    public String source = "";
    /**
     * Registered in the constructor, so it listens from construction until dismiss, even before
     * the dialog is shown.
     */
    public final CloseDialogReceiver receiver;
    /**
     * Set once the back-press exit animation starts, so further back presses are ignored.
     */
    public boolean dismissing;
    /**
     * The looping demo set, kept in a field so dismiss can cancel it and the end listener can
     * restart it.
     */
    public AnimatorSet animatorSet;

    public SettingGuideDialog(Context context) {
        super(context, R.style.Transparent);
        // Clears the window background so only the layout's own backgrounds show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        this.context = context;
        dismissing = false;
        receiver = new CloseDialogReceiver();
        // RECEIVER_EXPORTED lets the system broadcast reach the receiver. A null context skips
        // registration, and dismiss then skips unregistering too.
        if (context != null) {
            //noinspection deprecation
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, so isShowing is already false when cancelling the set invokes
        // its end listener. That listener then resets the views without restarting the loop.
        super.dismiss();

        if (animatorSet != null) {
            animatorSet.cancel();
        }

        if (null != receiver && null != context) {
            // unregisterReceiver throws if the receiver is not registered, as on a second dismiss.
            // The exception is caught and printed so dismiss still completes.
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An inner class so it can reach the dialog. The system sends ACTION_CLOSE_SYSTEM_DIALOGS when
     * system dialogs should close, and the receiver then dismisses this dialog if it is showing.
     */
    public class CloseDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SettingGuideDialog.this.isShowing()) {
                SettingGuideDialog.this.dismiss();
            }
        }
    }

    /**
     * Chains seven stages one after another: list and finger up 164dp over 1000 ms, then finger
     * left 62dp and down 77dp over 1000 ms, then the tap marker scales over 500 ms. Next the list
     * cross-fades to the inner item over 500 ms, the finger returns to its start X while moving up
     * 56dp over 1000 ms, and the check marker runs for 300 ms. Finally, after a 700 ms delay, the
     * finger and the inner item fade out for 500 ms each, making one pass about 6000 ms.
     */
    public final void playEntryAnimation() {
        animatorSet = new AnimatorSet();

        // Start translations are captured once per call. Every stage's offsets are relative to
        // them, and the end listener restores the finger to them.
        float quitFingerImageX = fingerImage.getTranslationX();
        float quitFingerImageY = fingerImage.getTranslationY();

        // Worked example: at density 2.0, 164dp gives (int)(328 + 0.5) = 328 px.
        int listOffsetY = dpToPx(context, 164);

        AnimatorSet animatorSet5 = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(list, "translationY", 0, -listOffsetY).setDuration(1000);
        // The finger moves with the list by the same offset, so it keeps pointing at the same row.
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(fingerImage, "translationY", quitFingerImageY, quitFingerImageY - listOffsetY).setDuration(1000);
        animatorSet5.play(animator1).with(animator6);
        animatorSet5.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Marks the target row as selected once it has scrolled into place.
                myItem.setBackgroundResource(R.drawable.item_guide_dialog_select);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animatorSet6 = new AnimatorSet();
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(fingerImage, "translationX", quitFingerImageX, quitFingerImageX - dpToPx(context, 62)).setDuration(1000);
        // Starts where animatorSet5 left the finger, so there is no jump between stages.
        ObjectAnimator animator8 = ObjectAnimator.ofFloat(fingerImage, "translationY", quitFingerImageY - listOffsetY, quitFingerImageY - listOffsetY + dpToPx(context, 77)).setDuration(1000);

        animatorSet6.play(animator7).with(animator8);
        animatorSet6.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clickView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animatorSet8 = new AnimatorSet();
        // Grows the tap marker from 1 to 200 times its size; the end listener hides it again.
        ObjectAnimator animator11 = ObjectAnimator.ofFloat(clickView, "scaleX", 1f, 200f).setDuration(500);
        ObjectAnimator animator12 = ObjectAnimator.ofFloat(clickView, "scaleY", 1f, 200f).setDuration(500);

        animatorSet8.play(animator11).with(animator12);
        animatorSet8.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clickView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animatorSet9 = new AnimatorSet();
        ObjectAnimator animator13 = ObjectAnimator.ofFloat(list, "alpha", 1f, 0).setDuration(500);
        ObjectAnimator animator14 = ObjectAnimator.ofFloat(itemInside, "alpha", 0, 1f).setDuration(500);
        animatorSet9.play(animator13).with(animator14);
        animatorSet9.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so the fade-in from alpha 0 can be seen. The list
                // becomes INVISIBLE, keeping its space, only after it has faded.
                itemInside.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                list.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet backAnim = new AnimatorSet();
        ObjectAnimator animator15 = ObjectAnimator.ofFloat(fingerImage, "translationX", quitFingerImageX - dpToPx(context, 62), quitFingerImageX).setDuration(1000);
        // The Y offset ends at start Y - 164dp + 77dp - 56dp, about 143dp above the finger's
        // start. Each dp term is rounded to pixels separately.
        ObjectAnimator animator16 = ObjectAnimator.ofFloat(fingerImage, "translationY", quitFingerImageY - listOffsetY + dpToPx(context, 77), quitFingerImageY - listOffsetY + dpToPx(context, 77) - dpToPx(context, 56)).setDuration(1000);
        backAnim.play(animator15).with(animator16);
        backAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clickCheckView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet checkAnim = new AnimatorSet();
        ObjectAnimator animator17 = ObjectAnimator.ofFloat(clickCheckView, "scaleX", 1f, 56f).setDuration(300);
        ObjectAnimator animator18 = ObjectAnimator.ofFloat(clickCheckView, "scaleY", 1f, 56f).setDuration(300);
        // check_round slides 16dp right while the marker grows to 56 times its size. Both are
        // hidden at the end.
        ObjectAnimator animator19 = ObjectAnimator.ofFloat(checkRound, "translationX", 0, dpToPx(context, 16)).setDuration(300);
        checkAnim.play(animator17).with(animator18).with(animator19);
        checkAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                checkRound.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clickCheckView.setVisibility(View.GONE);
                checkRound.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet closeAnim = new AnimatorSet();
        ObjectAnimator animator20 = ObjectAnimator.ofFloat(itemInside, "alpha", 1f, 0).setDuration(500);
        ObjectAnimator animator21 = ObjectAnimator.ofFloat(fingerImage, "alpha", 1f, 0).setDuration(500);
        // The 700 ms delay holds the finished state before fading. The finger fades first, then
        // the inner item.
        closeAnim.setStartDelay(700);
        closeAnim.play(animator21).before(animator20);
        closeAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Each play(a).before(b) links one pair, so these six lines form a strict chain of the
        // seven stages in order.
        animatorSet.play(animatorSet5).before(animatorSet6);
        animatorSet.play(animatorSet6).before(animatorSet8);
        animatorSet.play(animatorSet8).before(animatorSet9);
        animatorSet.play(animatorSet9).before(backAnim);
        animatorSet.play(backAnim).before(checkAnim);
        animatorSet.play(checkAnim).before(closeAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets every view to its start state so the next pass begins like the first.
                // Only the finger's translation is restored, because animator1 restarts the list
                // explicitly from 0.
                list.clearAnimation();
                fingerImage.clearAnimation();
                itemInside.clearAnimation();
                clickView.clearAnimation();
                clickCheckView.clearAnimation();

                list.setTranslationX(list.getTranslationX());
                list.setTranslationY(list.getTranslationY());
                fingerImage.setTranslationX(quitFingerImageX);
                fingerImage.setTranslationY(quitFingerImageY);
                myItem.setBackgroundDrawable(null);

                fingerImage.setAlpha(1f);
                list.setAlpha(1f);
                itemInside.setAlpha(1f);

                list.setVisibility(View.VISIBLE);
                itemInside.setVisibility(View.GONE);
                clickCheckView.setVisibility(View.GONE);
                clickView.setVisibility(View.GONE);
                fingerImage.setVisibility(View.VISIBLE);

                // Restarting from the end listener makes the demo repeat while the dialog shows.
                if (isShowing()) {
                    animatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }


    /**
     * Rounds to the nearest pixel: 62dp at density 2.75 gives (int)(170.5 + 0.5) = 171. The
     * density comes from the application context's resources.
     */
    public final int dpToPx(Context mContext, float dp) {
        float density = mContext.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Must run after setContentView. The animation and back-press code read these fields, so they
     * are null until onCreate has called this.
     */
    public final void initViews() {
        fingerImage = (ImageView) findViewById(R.id.iv_finger);
        myItem = findViewById(R.id.my_item);
        clickView = findViewById(R.id.iv_click);
        clickCheckView = findViewById(R.id.iv_click_check);
        list = findViewById(R.id.list);
        itemInside = findViewById(R.id.item_inside);
        stepTwoLayout = findViewById(R.id.ll_step_2);
        check = findViewById(R.id.check);
        checkRound = findViewById(R.id.check_round);
        mainLayout = findViewById(R.id.dialog_main_layout);
        okButton = findViewById(R.id.ok_button);

        // Both start hidden here. onCreate then shows stepTwoLayout again, while itemInside stays
        // hidden until the cross-fade stage.
        stepTwoLayout.setVisibility(View.GONE);
        itemInside.setVisibility(View.GONE);
    }

    /**
     * cancel leads to dismiss, which stops the loop and unregisters the receiver.
     */
    public final void onCloseClick(View view) {
        cancel();
    }

    public void setSource(String str) {
        source = str;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs each time the window attaches, which happens after onCreate, so the views from
        // initViews exist by then.
        playEntryAnimation();

    }

    @Override
    public void onBackPressed() {
        // Ignores the press when the dialog is not showing or the exit animation is already
        // running, so the exit never starts twice.
        if (!isShowing() || dismissing) {
            return;
        }
        // Clears the OK listener so the settings page cannot be opened while the dialog is
        // animating away.
        okButton.setOnClickListener(null);
        dismissing = true;

        AnimatorSet totalAnim = new AnimatorSet();
        ObjectAnimator ok, alpha;

        // set pivot point
        mainLayout.setPivotX(mainLayout.getWidth());
        // With the pivot at the right edge and vertical centre, the layout shrinks toward its
        // right side while it rotates.
        mainLayout.setPivotY(mainLayout.getHeight() / 2);

        AnimatorSet phase2 = new AnimatorSet();
        AnimatorSet phase1 = new AnimatorSet();
        ObjectAnimator scaleX, scaleY;
        // animate from 1f to 1.05, and 1.05 to 0.0
        scaleX = ObjectAnimator.ofFloat(mainLayout, "scaleX", 1f, 1.05f).setDuration(200);
        scaleY = ObjectAnimator.ofFloat(mainLayout, "scaleY", 1f, 1.05f).setDuration(200);
        phase1.play(scaleX).with(scaleY);
        // phase1 grows to 1.05 over 200 ms. This second phase then shrinks to 0 over 500 ms with a
        // -22.5 degree rotation, so the layout is gone after about 700 ms, matching the 700 ms
        // fades of the OK button and background.
        scaleX = ObjectAnimator.ofFloat(mainLayout, "scaleX", 1.05f, 0f).setDuration(500);
        scaleY = ObjectAnimator.ofFloat(mainLayout, "scaleY", 1.05f, 0f).setDuration(500);

        ObjectAnimator rotation = ObjectAnimator.ofFloat(mainLayout, "rotation", 0f, -22.5f).setDuration(500);

        ok = ObjectAnimator.ofFloat(okButton, "alpha", 1f, 0f).setDuration(700);
        // ofInt with ArgbEvaluator interpolates each colour channel rather than the raw int,
        // fading the overlay to fully transparent.
        alpha = ObjectAnimator.ofInt(findViewById(R.id.click_layout), "backgroundColor", 0xE6232C3D, 0x0);
        alpha.setEvaluator(new ArgbEvaluator());
        alpha.setDuration(700);
        phase2.play(scaleX).with(scaleY).with(rotation).after(phase1);

        totalAnim.play(phase2).with(ok).with(alpha);

        // Set on the whole set, so every child animator accelerates.
        totalAnim.setInterpolator(new AccelerateInterpolator());

        totalAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Dismisses only if the dialog is still showing, since the receiver may already
                // have dismissed it during the exit.
                if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        totalAnim.start();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting_guide_new);
        okButtonRef = findViewById(R.id.ok_button);
        okButtonRef.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the app's settings page for source using the dialog's context, then cancel
                // closes the dialog.
                PackageUtils.openAppSettings(SettingGuideDialog.this.getContext(), SettingGuideDialog.this.source);
                SettingGuideDialog.this.cancel();
            }
        });

        // The close button goes through cancel to dismiss, doing the same cleanup as the end of
        // the back-press exit but without its animation.
        findViewById(R.id.btn_close).setOnClickListener(view -> SettingGuideDialog.this.onCloseClick(view));
        initViews();

        // Runs after initViews has hidden step two, so the dialog opens with step two visible and
        // the inner item hidden.
        stepTwoLayout.setVisibility(View.VISIBLE);
        itemInside.setVisibility(View.GONE);

    }

}
