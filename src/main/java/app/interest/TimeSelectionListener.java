/*
 * Listens for date changes on an end-time picker and checks the chosen hour against the adapter's
 * startHour. Each change stores the 24-hour hour in adapter.endHour. If that hour is earlier than
 * startHour, an error snackbar appears on textView and the picker resets to adapter.fromDate;
 * otherwise the 12-hour text goes into pendingToTime.
 */
package app.interest;

import android.util.Log;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.media.AppUtils;

public class TimeSelectionListener implements SingleDateAndTimePicker.OnDateChangedListener {
    public final TextView textView;
    public final SingleDateAndTimePicker singlePicker;
    public final AvailabilityAdapter adapter;

    public TimeSelectionListener(AvailabilityAdapter adapter, TextView textView, SingleDateAndTimePicker singlePicker) {
        this.adapter = adapter;
        this.textView = textView;
        this.singlePicker = singlePicker;
    }

    @Override
    public void onDateChanged(String s, Date date) {
        // The pattern gives 12-hour text with a marker, so 14:05 becomes "02:05 PM" in an English
        // locale.
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa");
        String formattedDate = formatter.format(date);
        System.out.println("Current time in AM/PM: " + formattedDate);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        adapter.endHour = calendar.get(Calendar.HOUR_OF_DAY);
        Log.d(adapter.logTag, "sam the hour intEndHours selected is " + adapter.endHour);
        // Equal hours pass, such as start 9 and end 9. Start 22 with end 1 fails, because
        // HOUR_OF_DAY runs from 0 to 23 and does not wrap past midnight.
        if (adapter.startHour > adapter.endHour) {
            AppUtils.showErrorSnack("To time cannot be more then 12 a.m", textView);
            singlePicker.setDefaultDate(adapter.fromDate);
        } else {
            adapter.pendingToTime = formattedDate;
        }
    }
}
