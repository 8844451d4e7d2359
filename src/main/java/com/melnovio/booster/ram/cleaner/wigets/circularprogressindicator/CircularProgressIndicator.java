/*
 * Draws a light gray ring, a blue arc from the top, clockwise, covering currentProgress /
 * maxProgress of the circle, and that share as a rounded percentage in the centre. Each setter
 * stores its value and invalidates, so onDraw runs again with it.
 */
package com.melnovio.booster.ram.cleaner.wigets.circularprogressindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows the current progress as a share of the maximum, with the percentage in
 * its middle.
 */
public class CircularProgressIndicator extends View {

    private double maxProgress = 100;
    private double currentProgress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke is 12 dp; the text size is twice the stroke.
        float stroke = 12 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        // The arc copies the ring's style and width, then takes its own colour.
        arcPaint.set(ringPaint);
        arcPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(2 * stroke);
    }

    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrentProgress(double currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public double getProgress() {
        return currentProgress;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole ring inside the view.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, ringPaint);
        // −90 degrees starts at the top; 25 of 100 sweeps 90 degrees, to the right side.
        canvas.drawArc(bounds, -90, (float) (360 * currentProgress / maxProgress), false, arcPaint);
        // 2 of 3 gives 66.67, which rounds to "67%"; lowering the baseline by a third of the text
        // size centres the digits vertically.
        canvas.drawText(Math.round(100 * currentProgress / maxProgress) + "%", getWidth() / 2f,
                getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
