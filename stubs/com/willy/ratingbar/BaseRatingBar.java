// Stand-in for BaseRatingBar (com.willy.ratingbar): five stars filled up to the rating (halves included); a touch
// sets the rating to the touched star. Layouts that only show a rating set android:clickable="false".
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseRatingBar extends View {

    private static final int STARS = 5;

    private float rating;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.LTGRAY);
        fullPaint.setColor(0xFFFFC107);
        // Only android:clickable is read from the layout, defaulting to true. The library's own
        // rating attributes, such as star count, rating and star drawables, are ignored in this
        // stub, which always draws five grey stars filled in amber.
        setClickable(attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "clickable", true));
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = Math.round(20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(starSize * STARS, widthMeasureSpec), resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            setRating((float) Math.ceil(event.getX() / getWidth() * STARS));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() / (float) STARS, getHeight());
        for (int i = 0; i < STARS; i++) {
            float left = i * size;
            makeStar(left + size / 2, size / 2, size / 2);
            canvas.drawPath(star, emptyPaint);
            float filled = Math.max(0, Math.min(1, rating - i));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * filled, size);
                canvas.drawPath(star, fullPaint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star centred on (cx, cy). */
    private void makeStar(float cx, float cy, float radius) {
        star.reset();
        for (int point = 0; point < 10; point++) {
            double angle = Math.PI / 5 * point - Math.PI / 2;
            float r = point % 2 == 0 ? radius : radius * 0.4f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (point == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
