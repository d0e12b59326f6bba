// Stand-in for com.timqi.sectorprogressview.ColorfulRingProgressView (not served): a small working
// view that draws a ring filled to its percent (0 to 100).
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorfulRingProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent = 0f;

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        // The library view reads colours, percent, start angle and stroke width from layout
        // attributes; this stub reads none of attrs.
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(2f, getWidth() / 8f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(percent >= 90 ? Color.RED : Color.rgb(46, 158, 68));
        canvas.drawArc(oval, -90, 360 * percent / 100f, false, paint);
    }
}
