/*
 * Stand-in for material-calendar 0.9.1's OnDateSelectedListener (com.shuhart:material-calendar), which no served
 * registry has: told when the user selects or deselects a day.
 */
package com.shuhart.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
