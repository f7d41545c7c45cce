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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Draws bubbleCount copies of bubbleIcon rising from the bottom of the view, each with its own
 * size, speed (view heights per second), drift (bubbleWindLevel) and fading alpha. It starts by
 * itself when isDefaultStart is true; stopBubbles ends it.
 */
public class BubbleAnimView extends View {
    public Drawable bubbleIcon;
    public int bubbleCount;
    public int bubbleMaxSizeH, bubbleMaxSizeW, bubbleMinSizeH, bubbleMinSizeW;
    public float bubbleMaxSpeed, bubbleMinSpeed;
    public float bubbleMinAlpha;
    public int bubbleStartIndex;
    public int bubbleWindLevel;
    public boolean isDefaultStart;

    public final List<Bubble> bubbles = new ArrayList<>();
    public final Random random = new Random();
    public ValueAnimator animator;
    public long lastFrameTime;

    /**
     * One bubble: position in pixels, size, rise speed and sideways drift in view heights per
     * second.
     */
    public static class Bubble {
        public float x, y, width, height, speed, drift;
    }

    public BubbleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleAnimView);
        bubbleCount = a.getInt(R.styleable.BubbleAnimView_bubbleCount, 10);
        bubbleIcon = a.getDrawable(R.styleable.BubbleAnimView_bubbleIcon);
        bubbleMaxSizeH = a.getDimensionPixelSize(R.styleable.BubbleAnimView_bubbleMaxSizeH, 40);
        bubbleMaxSizeW = a.getDimensionPixelSize(R.styleable.BubbleAnimView_bubbleMaxSizeW, 40);
        bubbleMaxSpeed = a.getFloat(R.styleable.BubbleAnimView_bubbleMaxSpeed, 0.5f);
        bubbleMinAlpha = a.getFloat(R.styleable.BubbleAnimView_bubbleMinAlpha, 0.2f);
        bubbleMinSizeH = a.getDimensionPixelSize(R.styleable.BubbleAnimView_bubbleMinSizeH, 10);
        bubbleMinSizeW = a.getDimensionPixelSize(R.styleable.BubbleAnimView_bubbleMinSizeW, 10);
        bubbleMinSpeed = a.getFloat(R.styleable.BubbleAnimView_bubbleMinSpeed, 0.1f);
        bubbleStartIndex = a.getInt(R.styleable.BubbleAnimView_bubbleStartIndex, 0);
        bubbleWindLevel = a.getInt(R.styleable.BubbleAnimView_bubbleWindLevel, 0);
        isDefaultStart = a.getBoolean(R.styleable.BubbleAnimView_isDefaultStart, false);
        a.recycle();
        // Its alpha changes per bubble, so it must not share state with other users of the art.
        if (bubbleIcon != null) {
            bubbleIcon = bubbleIcon.mutate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isDefaultStart) {
            startBubbles();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopBubbles();
    }

    public void startBubbles() {
        stopBubbles();
        lastFrameTime = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> step());
        animator.start();
    }

    public void stopBubbles() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        bubbles.clear();
        invalidate();
    }

    /**
     * Moves every bubble by the time since the last frame and replaces those that left the top.
     */
    public final void step() {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        float seconds = lastFrameTime == 0 ? 0f : (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        // The first bubbleStartIndex bubbles begin spread over the view instead of at the bottom.
        while (bubbles.size() < bubbleCount) {
            Bubble bubble = newBubble(w, h);
            if (bubbles.size() < bubbleStartIndex) {
                bubble.y = random.nextFloat() * h;
            }
            bubbles.add(bubble);
        }
        for (int i = 0; i < bubbles.size(); i++) {
            Bubble bubble = bubbles.get(i);
            bubble.y -= bubble.speed * h * seconds;
            bubble.x += bubble.drift * h * seconds;
            if (bubble.y + bubble.height < 0) {
                bubbles.set(i, newBubble(w, h));
            }
        }
        invalidate();
    }

    public final Bubble newBubble(int w, int h) {
        Bubble bubble = new Bubble();
        float scale = random.nextFloat();
        bubble.width = bubbleMinSizeW + (bubbleMaxSizeW - bubbleMinSizeW) * scale;
        bubble.height = bubbleMinSizeH + (bubbleMaxSizeH - bubbleMinSizeH) * scale;
        bubble.x = random.nextFloat() * Math.max(1f, w - bubble.width);
        bubble.y = h;
        bubble.speed = bubbleMinSpeed + (bubbleMaxSpeed - bubbleMinSpeed) * random.nextFloat();
        bubble.drift = bubbleWindLevel * (random.nextFloat() - 0.5f) * 0.05f;
        return bubble;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bubbleIcon == null) {
            return;
        }
        int h = getHeight();
        for (Bubble bubble : bubbles) {
            // Fully opaque at the bottom, fading to bubbleMinAlpha at the top.
            float ratio = h == 0 ? 1f : Math.max(0f, Math.min(1f, bubble.y / h));
            float alpha = bubbleMinAlpha + (1f - bubbleMinAlpha) * ratio;
            bubbleIcon.setAlpha((int) (alpha * 255));
            bubbleIcon.setBounds((int) bubble.x, (int) bubble.y, (int) (bubble.x + bubble.width), (int) (bubble.y + bubble.height));
            bubbleIcon.draw(canvas);
        }
        bubbleIcon.setAlpha(255);
    }
}
