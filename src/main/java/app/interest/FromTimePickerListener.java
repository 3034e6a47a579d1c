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
 * Reacts to a new "from" time. Stores its hour, minute, text and Date, compares it with the to
 * picker's time, then may move the to picker forward.
 */
public class FromTimePickerListener implements SingleDateAndTimePicker.OnDateChangedListener {

    public final AvailabilityAdapter owner;
    public final SingleDateAndTimePicker toPicker;
    public final TextView timeView;

    public FromTimePickerListener(AvailabilityAdapter adapter, SingleDateAndTimePicker toPicker, TextView timeView) {
        owner = adapter;
        this.toPicker = toPicker;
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
        Date setToDate = toPicker.getDate();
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
        // A start hour after the to hour moves the to picker to one hour after the start, so 22:00
        // gives 23:00. Its text goes to pendingToTime.
        if (owner.startHour > owner.endHour) {
            AppUtils.showErrorSnack("To time cannot be more then 12 a.m", timeView);
            long currentTimeStamp = owner.fromDate.getTime();
            long oneHourAdded = currentTimeStamp + TimeUnit.HOURS.toMillis(1);
            Date newCurrentTime = new Date(oneHourAdded);
            toPicker.setDefaultDate(newCurrentTime);
            owner.pendingToTime = dateFormat.format(newCurrentTime);

        } else {
            if (owner.startHour == owner.endHour) {
                // Same hour with a start minute not earlier moves the to picker to 15 minutes after
                // the start. For example, 09:30 gives 09:45.
                if (owner.startMinute >= owner.endMinute) {
                    AppUtils.showErrorSnack("To time cannot be more then 12 a.m", timeView);
                    long currentTimeStamp = owner.fromDate.getTime();
                    long oneHourAdded = currentTimeStamp + TimeUnit.MINUTES.toMillis(15);
                    Date newCurrentTime = new Date(oneHourAdded);
                    toPicker.setDefaultDate(newCurrentTime);
                    owner.pendingToTime = dateFormat.format(newCurrentTime);
                } else {
                    // Same hour with an earlier start minute moves it to one hour after the start.
                    // For example, 09:10 gives 10:10.
                    long currentTimeStamp = owner.fromDate.getTime();
                    long oneHourAdded = currentTimeStamp + TimeUnit.HOURS.toMillis(1);
                    Date newCurrentTime = new Date(oneHourAdded);
                    toPicker.setDefaultDate(newCurrentTime);
                    owner.pendingToTime = dateFormat.format(newCurrentTime);
                }
            } else {
                // A start hour before the to hour keeps the to picker's time.
                owner.pendingToTime = dateFormat.format(setToDate);
            }
        }
        // Hours left in the day from the start hour; for example, 20 gives 4. The value is only
        // logged.
        int intLeftTime = 24 - owner.startHour;
        Log.d(owner.logTag, "alex the hour intLeftTime selected is " + intLeftTime);
    }
}
