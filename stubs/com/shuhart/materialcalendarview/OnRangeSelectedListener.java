/*
 * Stand-in for material-calendar 0.9.1's OnRangeSelectedListener (com.shuhart:material-calendar), which no served
 * registry has: told the days of a range the user selected (selection mode RANGE).
 */
package com.shuhart.materialcalendarview;

import java.util.List;

public interface OnRangeSelectedListener {
    void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates);
}
