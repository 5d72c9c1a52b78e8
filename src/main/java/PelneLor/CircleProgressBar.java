package PelneLor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * An indeterminate circular spinner: an arc that turns, grows and shrinks, and takes the next
 * colour of setColorSchemeResources on every grow/shrink cycle. It animates while it is drawn
 * (each frame asks for the next), so it stops by itself once it is GONE.
 */
public class CircleProgressBar extends View {

    private static final int CYCLE_MS = 1333;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] colors = {0xFF33B5E5};

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] c = new int[colorResIds.length];
        for (int i = 0; i < c.length; i++) {
            c[i] = getResources().getColor(colorResIds[i]);
        }
        if (c.length > 0) {
            colors = c;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = Math.min(getWidth(), getHeight());
        float stroke = d / 10;
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - d) / 2 + stroke, top = (getHeight() - d) / 2 + stroke;
        oval.set(left, top, left + d - 2 * stroke, top + d - 2 * stroke);

        // Each cycle the head runs ahead (arc grows 20 -> 280 degrees), then the tail catches up;
        // on top of that the whole arc turns once every 2 s.
        long t = AnimationUtils.currentAnimationTimeMillis();
        long cycle = t / CYCLE_MS;
        float phase = (t % CYCLE_MS) / (float) CYCLE_MS;
        float sweep = 20 + 260 * (phase < 0.5f ? phase * 2 : (1 - phase) * 2);
        float start = (t % 2000) * 360f / 2000 + (260 * cycle) % 360 + (phase < 0.5f ? 0 : 520 * (phase - 0.5f));
        paint.setColor(colors[(int) (cycle % colors.length)]);
        canvas.drawArc(oval, start, sweep, false, paint);
        postInvalidateOnAnimation();
    }
}
