/*
 * Stand-in for material-calendar 0.9.1 (com.shuhart:material-calendar,
 * com.shuhart.materialcalendarview.MaterialCalendarView), which no served registry has. Written from the app's calls
 * only: shows a month as rows of day buttons (with buttons to the previous and next month), keeps the selected
 * day(s), and tells its listeners when the user taps a day: onDateSelected for a single day, onRangeSelected for the
 * days of a range (mode RANGE, second tap). setSelectedDate selects without telling the listeners.
 */
package com.shuhart.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {

    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;
    public static final int SELECTION_MODE_RANGE = 3;

    /**
     * The colour is fixed here, while the library defaults to the theme's accent colour and lets
     * setSelectionColor change it.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#3F51B5");

    private int selectionMode = SELECTION_MODE_SINGLE;
    /**
     * The first weekday is always Sunday in this stub, while the library takes the locale's first
     * weekday unless it is set otherwise.
     */
    private final int firstDayOfWeek = Calendar.SUNDAY;
    private final List<CalendarDay> selectedDays = new ArrayList<>();
    /** First day of the month shown. */
    private final Calendar shownMonth = Calendar.getInstance();
    private OnDateSelectedListener dateListener;
    private OnRangeSelectedListener rangeListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    /**
     * XML attributes reach only LinearLayout here, while the library reads its own mcv attributes,
     * such as the selection mode, from them.
     */
    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        showMonthOf(new Date());
    }

    public void setSelectionMode(int mode) {
        this.selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) {
            selectedDays.clear();
        } else if (mode == SELECTION_MODE_SINGLE && selectedDays.size() > 1) {
            CalendarDay last = selectedDays.get(selectedDays.size() - 1);
            selectedDays.clear();
            selectedDays.add(last);
        }
        render();
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public void setSelectedDate(Date date) {
        selectedDays.clear();
        if (date != null) {
            selectedDays.add(CalendarDay.from(date));
            showMonthOf(date);
        } else {
            render();
        }
    }

    /** The last selected day, or null. */
    public CalendarDay getSelectedDate() {
        return selectedDays.isEmpty() ? null : selectedDays.get(selectedDays.size() - 1);
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        this.rangeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        render();
    }

    /** A tap on a day, as the user makes it. */
    protected void onDateClicked(CalendarDay day) {
        switch (selectionMode) {
            case SELECTION_MODE_MULTIPLE:
                boolean selected = !selectedDays.remove(day);
                if (selected) {
                    selectedDays.add(day);
                }
                render();
                if (dateListener != null) {
                    dateListener.onDateSelected(this, day, selected);
                }
                break;
            case SELECTION_MODE_RANGE:
                if (selectedDays.size() == 1 && !selectedDays.get(0).equals(day)) {
                    List<CalendarDay> range = daysBetween(selectedDays.get(0), day);
                    selectedDays.clear();
                    selectedDays.addAll(range);
                    render();
                    if (rangeListener != null) {
                        rangeListener.onRangeSelected(this, new ArrayList<>(range));
                    }
                    break;
                }
                selectSingle(day);
                break;
            case SELECTION_MODE_SINGLE:
                selectSingle(day);
                break;
            default:
                break;
        }
    }

    private void selectSingle(CalendarDay day) {
        selectedDays.clear();
        selectedDays.add(day);
        render();
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, true);
        }
    }

    private static List<CalendarDay> daysBetween(CalendarDay a, CalendarDay b) {
        Calendar from = a.getCalendar();
        Calendar to = b.getCalendar();
        if (from.after(to)) {
            Calendar swap = from;
            from = to;
            to = swap;
        }
        List<CalendarDay> days = new ArrayList<>();
        while (!from.after(to)) {
            days.add(CalendarDay.from(from.getTime()));
            from.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private void showMonthOf(Date date) {
        shownMonth.setTime(date);
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    /** Rebuilds the header, the weekday names and the day buttons of the month shown. */
    private void render() {
        // Every change rebuilds all the views and replaces the library's paged month view, so
        // months change only with the arrow buttons and never by swiping.
        removeAllViews();
        Context context = getContext();

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shownMonth.add(Calendar.MONTH, -1);
                render();
            }
        });
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(shownMonth.getTime()));
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shownMonth.add(Calendar.MONTH, 1);
                render();
            }
        });
        header.addView(previous);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        addView(header);

        LinearLayout weekDays = newRow();
        Calendar weekDay = Calendar.getInstance();
        SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            weekDay.set(Calendar.DAY_OF_WEEK, (firstDayOfWeek - 1 + i) % 7 + 1);
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(weekDayFormat.format(weekDay.getTime()));
            weekDays.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekDays);

        int leading = (shownMonth.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int daysInMonth = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < leading + daysInMonth; cell++) {
            if (cell % 7 == 0) {
                row = newRow();
                addView(row);
            }
            if (cell < leading) {
                row.addView(new View(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                continue;
            }
            final CalendarDay day = CalendarDay.from(shownMonth.get(Calendar.YEAR), shownMonth.get(Calendar.MONTH),
                    cell - leading + 1);
            TextView dayView = new TextView(context);
            dayView.setGravity(Gravity.CENTER);
            dayView.setText(String.valueOf(day.getDay()));
            dayView.setTag(day);
            if (selectedDays.contains(day)) {
                dayView.setBackgroundColor(SELECTED_COLOR);
                dayView.setTextColor(Color.WHITE);
            }
            dayView.setEnabled(isEnabled());
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled()) {
                        onDateClicked(day);
                    }
                }
            });
            row.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }
}
