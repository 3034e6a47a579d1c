/*
 * Stand-in for RangeSeekBar v3.0.0's SeekBar (com.github.Jay-Goo:RangeSeekBar, com.jaygoo.widget.SeekBar), which no
 * served registry has: one thumb of a RangeSeekBar, with its value and the text shown above it.
 */
package com.jaygoo.widget;

/**
 * Unlike the library's, this SeekBar keeps state but draws nothing.
 */
public class SeekBar {

    private final RangeSeekBar rangeSeekBar;
    float value;
    /** Text shown above the thumb; null shows the value in the bar's decimal format. */
    String indicatorText;

    SeekBar(RangeSeekBar rangeSeekBar) {
        this.rangeSeekBar = rangeSeekBar;
    }

    public void setIndicatorText(String text) {
        this.indicatorText = text;
        rangeSeekBar.invalidate();
    }
}
