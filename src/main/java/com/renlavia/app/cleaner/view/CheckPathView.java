/*
 * Animates a white check mark that draws itself along its stroke. f() runs a 400 ms animator from
 * 0 to 1, and each update stores the value in progress and invalidates the view. onDraw then
 * rebuilds the two-segment mark from the current size and paints only the first progress share of
 * its length. Nothing is drawn before the first f() because progress starts at 0. A finished run
 * leaves progress at 1, so the full mark stays, and calling f() again cancels the running animator
 * and starts over.
 */
package com.renlavia.app.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A check mark that draws itself stroke by stroke when f() is called.
 */
public class CheckPathView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path drawnPath = new Path();
    /**
     * Share of the check mark drawn so far, from 0 to 1.
     */
    public float progress = 0f;
    public ValueAnimator animator;

    public CheckPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.WHITE);
    }

    /**
     * Draws the check mark once, over 400 ms.
     */
    public void f() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || progress <= 0f) {
            return;
        }
        // The stroke is an eighth of the shorter side, e.g. 16 px on a 128 by 160 view.
        paint.setStrokeWidth(Math.min(w, h) / 8f);
        Path check = new Path();
        check.moveTo(w * 0.2f, h * 0.52f);
        check.lineTo(w * 0.42f, h * 0.74f);
        check.lineTo(w * 0.8f, h * 0.3f);
        PathMeasure measure = new PathMeasure(check, false);
        drawnPath.reset();
        // getSegment copies the path from length 0 up to length times progress into drawnPath,
        // e.g. half of it at 0.5; passing true starts the copy with a move to the path's first
        // point.
        measure.getSegment(0, measure.getLength() * progress, drawnPath, true);
        canvas.drawPath(drawnPath, paint);
    }
}
