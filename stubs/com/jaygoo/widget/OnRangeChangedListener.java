/*
 * Stand-in for RangeSeekBar v3.0.0's OnRangeChangedListener (com.github.Jay-Goo:RangeSeekBar,
 * com.jaygoo.widget.OnRangeChangedListener), which no served registry has: told when the range changes and when the
 * user starts and stops dragging a thumb.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
