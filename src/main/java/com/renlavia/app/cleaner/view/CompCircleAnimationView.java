/*
 * Draws a green ring that grows clockwise from the top. startAnim() runs a one-second animator
 * from 0 to 1, and each update stores progress and invalidates the view. onDraw then sweeps 360
 * times progress degrees. When the animator ends, the callback set through setAnimationCallback is
 * told, if one is set. Each startAnim call creates a fresh animator and keeps no reference to it,
 * so this class never cancels one.
 */
package com.renlavia.app.cleaner.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renlavia.app.cleaner.R;

/**
 * The result screen's ring: startAnim() sweeps it closed over one second, then the callback is
 * told.
 */
public class CompCircleAnimationView extends View {

    public interface AnimationEndCallback {
        void onFinished();
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    /**
     * Read only when the animator ends, so it can be set or changed until then; while it is null,
     * nobody is told.
     */
    public AnimationEndCallback animationCallback;
    /**
     * Share of the ring drawn so far, from 0 to 1.
     */
    public float progress = 0f;

    public CompCircleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ContextCompat.getColor(context, R.color.result_cicle_green_color));
    }

    public void setAnimationCallback(AnimationEndCallback callback) {
        this.animationCallback = callback;
    }

    public void startAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationCallback != null) {
                    animationCallback.onFinished();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size == 0) {
            return;
        }
        float stroke = size / 20f;
        paint.setStrokeWidth(stroke);
        // The stroke is a twentieth of the shorter side, and the arc's box is the centered square
        // inset by one stroke on every side, so the thick line stays inside the view; e.g. a 200
        // by 300 view gives stroke 10 and box 10,60 to 190,240.
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        bounds.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        // A start angle of -90 degrees puts the start of the sweep at the top of the circle.
        canvas.drawArc(bounds, -90f, 360f * progress, false, paint);
    }
}
