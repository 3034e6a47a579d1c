/*
 * Stand-in for RangeSeekBar v3.0.0 (com.github.Jay-Goo:RangeSeekBar, com.jaygoo.widget.RangeSeekBar), which no
 * served registry has. Written from the app's calls only: a bar with two thumbs that keeps a left and a right value
 * within its range (app:rsb_min / app:rsb_max in the layout, default 0..100), draws each thumb's indicator text, and
 * tells its listener when the values change, by setProgress or by the user dragging a thumb.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {

    private float min = 0f;
    private float max = 100f;
    private final SeekBar leftSeekBar = new SeekBar(this);
    private final SeekBar rightSeekBar = new SeekBar(this);
    private DecimalFormat indicatorFormat;
    private OnRangeChangedListener listener;
    private SeekBar dragged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only rsb_min and rsb_max are read, matched by bare attribute name; every other rsb_
        // layout attribute is ignored here, while the real view reads them through its styleable
        // attributes.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("rsb_min".equals(name)) {
                    min = parseFloat(attrs.getAttributeValue(i), min);
                } else if ("rsb_max".equals(name)) {
                    max = parseFloat(attrs.getAttributeValue(i), max);
                }
            }
        }
        leftSeekBar.value = min;
        rightSeekBar.value = max;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    private static float parseFloat(String text, float fallback) {
        try {
            return Float.parseFloat(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public void setIndicatorTextDecimalFormat(String formatPattern) {
        indicatorFormat = new DecimalFormat(formatPattern);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    /** Sets both values (kept within the range, left not above right) and tells the listener. */
    public void setProgress(float leftValue, float rightValue) {
        float left = clamp(Math.min(leftValue, rightValue));
        float right = clamp(Math.max(leftValue, rightValue));
        leftSeekBar.value = left;
        rightSeekBar.value = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius());
    }

    private float thumbRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float xOf(float value) {
        return trackStart() + (max > min ? (value - min) / (max - min) : 0f) * trackWidth();
    }

    private float valueAt(float x) {
        return clamp(min + (x - trackStart()) / trackWidth() * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getTextSize() * 2 + 3 * thumbRadius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - 1.5f * thumbRadius();
        paint.setStrokeWidth(thumbRadius() / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, paint);
        paint.setColor(Color.parseColor("#3F51B5"));
        canvas.drawLine(xOf(leftSeekBar.value), y, xOf(rightSeekBar.value), y, paint);
        for (SeekBar seekBar : new SeekBar[]{leftSeekBar, rightSeekBar}) {
            float x = xOf(seekBar.value);
            canvas.drawCircle(x, y, thumbRadius(), paint);
            String text = indicatorText(seekBar);
            canvas.drawText(text, x - paint.measureText(text) / 2, y - 2 * thumbRadius(), paint);
        }
    }

    private String indicatorText(SeekBar seekBar) {
        if (seekBar.indicatorText != null) {
            return seekBar.indicatorText;
        }
        return indicatorFormat != null ? indicatorFormat.format(seekBar.value) : String.valueOf(seekBar.value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                dragged = Math.abs(x - xOf(leftSeekBar.value)) <= Math.abs(x - xOf(rightSeekBar.value))
                        ? leftSeekBar : rightSeekBar;
                if (leftSeekBar.value == rightSeekBar.value) {
                    dragged = x < xOf(leftSeekBar.value) || rightSeekBar.value >= max ? leftSeekBar : rightSeekBar;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, dragged == leftSeekBar);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    float value = valueAt(event.getX());
                    if (dragged == leftSeekBar) {
                        leftSeekBar.value = Math.min(value, rightSeekBar.value);
                    } else {
                        rightSeekBar.value = Math.max(value, leftSeekBar.value);
                    }
                    invalidate();
                    if (listener != null) {
                        listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null && listener != null) {
                    listener.onStopTrackingTouch(this, dragged == leftSeekBar);
                }
                dragged = null;
                return true;
            default:
                return false;
        }
    }
}
