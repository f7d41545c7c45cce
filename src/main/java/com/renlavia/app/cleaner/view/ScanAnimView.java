package com.renlavia.app.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.renlavia.app.cleaner.R;

/**
 * Sweeps the scanImg drawable across the view, top to bottom (scanOrientation 0) or left to right
 * (1), once every scanSpeed milliseconds. scanLength is the drawable's extent along the sweep.
 */
public class ScanAnimView extends View {
    public Drawable scanImg;
    public int scanLength;
    public int scanOrientation;
    public int scanSpeed;
    /**
     * 0 to 1 through one pass of the sweep.
     */
    public float progress;
    public ValueAnimator animator;

    public ScanAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScanAnimView);
        scanImg = a.getDrawable(R.styleable.ScanAnimView_scanImg);
        scanLength = a.getDimensionPixelSize(R.styleable.ScanAnimView_scanLength, 0);
        scanOrientation = a.getInt(R.styleable.ScanAnimView_scanOrientation, 0);
        scanSpeed = a.getInt(R.styleable.ScanAnimView_scanSpeed, 1500);
        a.recycle();
    }

    /**
     * Starts the repeating sweep; a sweep already running is restarted.
     */
    public void startCleanAnim() {
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(scanSpeed > 0 ? scanSpeed : 1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scanImg == null || animator == null) {
            return;
        }
        boolean horizontal = scanOrientation == 1;
        int extent = horizontal ? getWidth() : getHeight();
        int length = scanLength > 0 ? scanLength : extent / 4;
        // The image enters fully outside the view and leaves fully outside it.
        int start = (int) (-length + (extent + length) * progress);
        if (horizontal) {
            scanImg.setBounds(start, 0, start + length, getHeight());
        } else {
            scanImg.setBounds(0, start, getWidth(), start + length);
        }
        scanImg.draw(canvas);
    }
}
