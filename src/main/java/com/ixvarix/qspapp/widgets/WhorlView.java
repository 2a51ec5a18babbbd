/*
 * Draws three concentric rounded arcs whose start angles follow elapsed time. start and stop keep
 * a clock that can pause, and onDraw keeps requesting frames only while running.
 */
package com.ixvarix.qspapp.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Loading spinner: three concentric arcs turning at different speeds while started. */
public class WhorlView extends View {
    private static final int[] COLORS = {0xFFF5A623, 0xFFE64A19, 0xFF4A90E2};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean running;
    private long startTime;
    private long elapsed;

    public WhorlView(Context context) {
        this(context, null);
    }

    public WhorlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        if (running) return;
        running = true;
        // Backdates startTime by the time already run, so after stop and start the arcs carry on
        // from where they froze.
        startTime = System.currentTimeMillis() - elapsed;
        invalidate();
    }

    public void stop() {
        running = false;
        elapsed = System.currentTimeMillis() - startTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        // A stopped view draws the frozen elapsed time.
        long t = running ? System.currentTimeMillis() - startTime : elapsed;
        float stroke = size / 16f;
        paint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < COLORS.length; i++) {
            // The stroke is size/16, and each ring sits two strokes inside the previous one. For
            // size 160 the stroke is 10 and the radii are 75, 55 and 35.
            float r = size / 2f - stroke / 2f - i * stroke * 2f;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            paint.setColor(COLORS[i]);
            // Rings turn at 0.2, 0.35 and 0.5 degrees per millisecond. The middle ring negates its
            // angle so it turns the other way, and each arc spans 120 degrees.
            float angle = (t * (0.2f + 0.15f * i)) % 360f;
            canvas.drawArc(oval, i % 2 == 0 ? angle : -angle, 120f, false, paint);
        }
        if (running) postInvalidateOnAnimation();
    }
}
