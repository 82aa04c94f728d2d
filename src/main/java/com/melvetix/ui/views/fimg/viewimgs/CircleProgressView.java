/*
 * Draws a pie-style progress indicator. setProgress stores the value and invalidates the view, and
 * onDraw turns it into degrees with getProgress. It then fills a wedge inside the largest square
 * centered in the view, starting at 180 degrees and sweeping clockwise. Once the value reaches 360
 * degrees, the wedge is painted transparent.
 */
package com.melvetix.ui.views.fimg.viewimgs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melvetix.R;

public class CircleProgressView extends View {

    private Paint paint = new Paint();
    private int progress = 0;
    private int max = 100;

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The stroke width, anti-aliasing and shadow set here persist across draws, while onDraw
     * replaces the color every time.
     */
    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStrokeWidth(5);
        paint.setColor(context.getResources().getColor(R.color.circle_percent_bg));
        paint.setAntiAlias(true);
        paint.setShadowLayer(10,0,2,Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 清空画布
        canvas.drawColor(Color.TRANSPARENT);

        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        // The shorter side keeps the wedge circular; for example, a 200x100 view gives side 100,
        // left 50 and top 0.
        int side = Math.min(width, height);

        // 在视图中居中的正方形区域
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        int right = left + side;
        int bottom = top + side;
        RectF oval = new RectF(left, top, right, bottom);


        // 画图
        if (getProgress() < 360) {
            paint.setColor(Color.parseColor("#33B5E5"));
            canvas.drawArc(oval, 180, getProgress(), true, paint);
        } else {
            paint.setColor(Color.TRANSPARENT);

            canvas.drawArc(oval, 180, 360, true, paint);
        }
    }

    private int getProgress() {
        // Integer math scales progress to degrees, so max must be nonzero; for example, progress
        // 25 of max 100 gives 25*360/100 = 90.
        return progress * 360 / max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
