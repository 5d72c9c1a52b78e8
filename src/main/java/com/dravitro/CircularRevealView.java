package com.dravitro;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Fills itself with a colour through a circle that grows from a point. */
public class CircularRevealView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cx, cy, radius;
    private ValueAnimator animator;

    public CircularRevealView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Grows a circle of color centred on (x, y), from startRadius until it covers the whole view,
     * over duration ms; listener (may be null) gets the animation's events.
     */
    public void reveal(int x, int y, int color, int startRadius, long duration, Animator.AnimatorListener listener) {
        if (animator != null) {
            animator.cancel();
        }
        paint.setColor(color);
        cx = x;
        cy = y;
        float endRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        animator = ValueAnimator.ofFloat(startRadius, endRadius);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
