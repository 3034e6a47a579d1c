/*
 * Stand-in for SingleDateAndTimePicker 2.2.7 (com.github.florent37:singledateandtimepicker,
 * com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker), which no served registry has. Written from
 * the app's calls only: wheels (NumberPickers) for the day (when days are displayed), hour, minute and AM/PM (when
 * 12-hour); it keeps the chosen date, reports it by getDate(), and tells its listeners when the user turns a wheel or
 * selectDate is called. setDefaultDate moves the wheels without telling the listeners.
 */
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SingleDateAndTimePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    /** Days offered before and after today when days are displayed. */
    private static final int DAYS_AROUND = 365;

    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private final Calendar calendar = Calendar.getInstance();
    private boolean isAmPm;
    private boolean displayDays = true;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker amPmPicker;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        dayPicker = addWheel();
        hourPicker = addWheel();
        minutePicker = addWheel();
        amPmPicker = addWheel();
        NumberPicker.OnValueChangeListener onTurn = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                notifyListeners();
            }
        };
        dayPicker.setOnValueChangedListener(onTurn);
        hourPicker.setOnValueChangedListener(onTurn);
        minutePicker.setOnValueChangedListener(onTurn);
        amPmPicker.setOnValueChangedListener(onTurn);
        setUpWheels();
    }

    public void setIsAmPm(boolean isAmPm) {
        this.isAmPm = isAmPm;
        setUpWheels();
    }

    public void setDisplayDays(boolean displayDays) {
        this.displayDays = displayDays;
        setUpWheels();
    }

    public void setDefaultDate(Date date) {
        if (date != null) {
            calendar.setTime(date);
            setUpWheels();
        }
    }

    public void selectDate(Calendar selected) {
        if (selected != null) {
            calendar.setTime(selected.getTime());
            setUpWheels();
            notifyListeners();
        }
    }

    public Date getDate() {
        return calendar.getTime();
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    private NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Puts the wheels on the kept date. */
    private void setUpWheels() {
        if (displayDays) {
            Calendar today = startOfDay(Calendar.getInstance());
            long dayOffset = Math.round((startOfDay((Calendar) calendar.clone()).getTimeInMillis()
                    - today.getTimeInMillis()) / 86400000.0);
            String[] days = new String[2 * DAYS_AROUND + 1];
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
            for (int i = 0; i < days.length; i++) {
                Calendar day = (Calendar) today.clone();
                day.add(Calendar.DAY_OF_YEAR, i - DAYS_AROUND);
                days[i] = dayFormat.format(day.getTime());
            }
            setWheel(dayPicker, 0, days.length - 1, days,
                    (int) Math.max(0, Math.min(days.length - 1, dayOffset + DAYS_AROUND)));
        }
        dayPicker.setVisibility(displayDays ? VISIBLE : GONE);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (isAmPm) {
            int hour12 = hour % 12 == 0 ? 12 : hour % 12;
            setWheel(hourPicker, 1, 12, null, hour12);
            setWheel(amPmPicker, 0, 1, new String[]{"AM", "PM"}, hour < 12 ? 0 : 1);
            amPmPicker.setVisibility(VISIBLE);
        } else {
            setWheel(hourPicker, 0, 23, null, hour);
            amPmPicker.setVisibility(GONE);
        }
        String[] minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            minutes[i] = String.format(Locale.US, "%02d", i);
        }
        setWheel(minutePicker, 0, 59, minutes, calendar.get(Calendar.MINUTE));
    }

    private static void setWheel(NumberPicker wheel, int min, int max, String[] labels, int value) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(labels);
        wheel.setValue(value);
    }

    /** Takes the date from the wheels the user turned. */
    private void readWheels() {
        if (displayDays) {
            Calendar day = startOfDay(Calendar.getInstance());
            day.add(Calendar.DAY_OF_YEAR, dayPicker.getValue() - DAYS_AROUND);
            calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
        int hour = hourPicker.getValue();
        if (isAmPm) {
            hour = hour % 12 + (amPmPicker.getValue() == 1 ? 12 : 0);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutePicker.getValue());
    }

    private void notifyListeners() {
        String pattern = (displayDays ? "EEE d MMM " : "") + (isAmPm ? "hh:mm a" : "HH:mm");
        String displayed = new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
        for (OnDateChangedListener listener : new ArrayList<>(listeners)) {
            listener.onDateChanged(displayed, calendar.getTime());
        }
    }

    private static Calendar startOfDay(Calendar day) {
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
