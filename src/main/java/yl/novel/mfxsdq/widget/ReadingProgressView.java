package yl.novel.mfxsdq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A bar of the minutes read against the 30/60/120-minute tiers: the track spans 120 minutes,
 * the read part is filled and each tier is marked.
 */
public class ReadingProgressView extends View {
    private static final int[] TIERS = {30, 60, 120};
    private final int minutes;
    private final Paint paint = new Paint();

    public ReadingProgressView(Context context, int minutes) {
        super(context);
        this.minutes = minutes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setColor(0xFFEEEEEE);
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(0xFFFF8800);
        canvas.drawRect(0, 0, w * Math.min(minutes, 120) / 120f, h, paint);
        paint.setColor(0xFF333333);
        for (int tier : TIERS) {
            float x = w * tier / 120f;
            canvas.drawRect(x - 2, 0, x, h, paint);
        }
    }
}
