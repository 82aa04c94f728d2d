package www.mw801.com.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 货币强弱指数: one vertical bar per entry, its height in proportion to the largest absolute
 * value, the value above it and the name below. Bars of negative values hang below a middle line.
 */
public class AgeBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private ArrayList<AgeData> data = new ArrayList<>();
    private float barWidth = 20 * density;

    public AgeBar(Context context) {
        this(context, null);
    }

    public AgeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<AgeData> data) {
        this.data = data;
        invalidate();
    }

    /**
     * @param barWidth width of each bar in dp
     */
    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth * density;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (180 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        int max = 1;
        boolean negative = false;
        for (AgeData item : data) {
            max = Math.max(max, Math.abs(item.value));
            negative |= item.value < 0;
        }
        float text = paint.getTextSize() * 1.5f;
        float top = text;
        // Room below the bars for the names, and for the values of negative bars
        float bottom = getHeight() - (negative ? 2 : 1) * text;
        float base = negative ? (top + bottom) / 2 : bottom;
        float scale = (base - top) / max;
        float slot = (float) getWidth() / data.size();
        for (int i = 0; i < data.size(); i++) {
            AgeData item = data.get(i);
            float center = slot * i + slot / 2;
            float end = base - item.value * scale;
            paint.setColor(item.color);
            canvas.drawRect(center - barWidth / 2, Math.min(base, end), center + barWidth / 2, Math.max(base, end), paint);
            paint.setColor(Color.DKGRAY);
            float valueY = item.value < 0 ? end + text - paint.descent() : end - paint.descent() - density * 2;
            canvas.drawText(String.valueOf(item.value), center, valueY, paint);
            canvas.drawText(item.name, center, getHeight() - paint.descent(), paint);
        }
    }
}
