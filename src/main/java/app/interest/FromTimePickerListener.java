package app.interest;

import android.util.Log;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.media.AppUtils;

/**
 * Reacts to a new "from" time. Stores its hour, minute, text and Date, then may move the from
 * picker forward.
 */
public class FromTimePickerListener implements SingleDateAndTimePicker.OnDateChangedListener {

    public final AvailabilityAdapter owner;
    public final SingleDateAndTimePicker fromPicker;
    public final TextView timeView;

    public FromTimePickerListener(AvailabilityAdapter adapter, SingleDateAndTimePicker fromPicker, TextView timeView) {
        owner = adapter;
        this.fromPicker = fromPicker;
        this.timeView = timeView;
    }

    @Override
    public void onDateChanged(String s, Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
        String formattedTime = dateFormat.format(date);
        System.out.println("Current time in AM/PM: " + formattedTime);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // HOUR_OF_DAY (0–23) keeps the hour checks correct across noon.
        owner.startHour = cal.get(Calendar.HOUR_OF_DAY);
        owner.startMinute = cal.get(Calendar.MINUTE);
        Date setToDate = fromPicker.getDate();
        Calendar calToTime = Calendar.getInstance();
        calToTime.setTime(setToDate);
        owner.endHour = calToTime.get(Calendar.HOUR_OF_DAY);
        owner.endMinute = calToTime.get(Calendar.MINUTE);
        Log.d(owner.logTag, "alex the hour intStartHours pickerFromTime is " + owner.startHour);
        Log.d(owner.logTag, "alex the hour intStartMint pickerFromTime is " + owner.startMinute);
        Log.d(owner.logTag, "alex the hour intEndHours pickerFromTime is " + owner.endHour);
        Log.d(owner.logTag, "alex the hour intEndMint pickerFromTime is " + owner.endMinute);
        // Stored before the checks because the resets below, and ToTimePickerListener, add to
        // fromDate.
        owner.pendingFromTime = formattedTime;
        owner.fromDate = date;
        // A start hour after the compared hour moves the from picker one hour forward, so 22:00
        // becomes 23:00. Its text goes to pendingToTime.
        if (owner.startHour > owner.endHour) {
            AppUtils.showErrorSnack("To time cannot be more then 12 a.m", timeView);
            long currentTimeStamp = owner.fromDate.getTime();
            long oneHourAdded = currentTimeStamp + TimeUnit.HOURS.toMillis(1);
            Date newCurrentTime = new Date(oneHourAdded);
            fromPicker.setDefaultDate(newCurrentTime);
            owner.pendingToTime = dateFormat.format(newCurrentTime);

        } else {
            if (owner.startHour == owner.endHour) {
                // Same hour with a start minute not earlier moves the picker 15 minutes forward.
                // For example, 09:30 becomes 09:45.
                if (owner.startMinute >= owner.endMinute) {
                    AppUtils.showErrorSnack("To time cannot be more then 12 a.m", timeView);
                    long currentTimeStamp = owner.fromDate.getTime();
                    long oneHourAdded = currentTimeStamp + TimeUnit.MINUTES.toMillis(15);
                    Date newCurrentTime = new Date(oneHourAdded);
                    fromPicker.setDefaultDate(newCurrentTime);
                    owner.pendingToTime = dateFormat.format(newCurrentTime);
                } else {
                    // Same hour with an earlier start minute moves it one hour forward. For
                    // example, 09:10 becomes 10:10.
                    long currentTimeStamp = owner.fromDate.getTime();
                    long oneHourAdded = currentTimeStamp + TimeUnit.HOURS.toMillis(1);
                    Date newCurrentTime = new Date(oneHourAdded);
                    fromPicker.setDefaultDate(newCurrentTime);
                    owner.pendingToTime = dateFormat.format(newCurrentTime);
                }
            } else {
                // A start hour before the compared hour keeps the picked text.
                owner.pendingToTime = formattedTime;
            }
        }
        // Hours left in the day from the start hour; for example, 20 gives 4. The value is only
        // logged.
        int intLeftTime = 24 - owner.startHour;
        Log.d(owner.logTag, "alex the hour intLeftTime selected is " + intLeftTime);
    }
}
