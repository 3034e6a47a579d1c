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
 * Reacts to a new "to" time. Checks it against the stored start hour and minute, then keeps, or
 * resets and stores, the to time in owner.pendingToTime.
 */
public class ToTimePickerListener implements SingleDateAndTimePicker.OnDateChangedListener {

    public final AvailabilityAdapter owner;
    public final SingleDateAndTimePicker fromPicker;
    public final TextView timeView;
    public final SingleDateAndTimePicker toPicker;

    public ToTimePickerListener(AvailabilityAdapter adapter, SingleDateAndTimePicker fromPicker, TextView timeView, SingleDateAndTimePicker toPicker) {
        owner = adapter;
        this.fromPicker = fromPicker;
        this.timeView = timeView;
        this.toPicker = toPicker;
    }

    @Override
    public void onDateChanged(String s, Date date) {
        // 12-hour text such as "03:05 PM" is what ends up in pendingToTime.
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
        String formattedTime = dateFormat.format(date);
        System.out.println("Current time in AM/PM: " + formattedTime);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // HOUR_OF_DAY gives 0–23, so the checks below order times across noon. For example, 1 pm
        // is 13, which is later than 11 am at 11.
        owner.endHour = cal.get(Calendar.HOUR_OF_DAY);
        Log.d(owner.logTag, "alex the hour intEndHours selected is " + owner.endHour);
        Log.d(owner.logTag, "alex the hour cal.get(Calendar.HOUR) selected is " + cal.get(Calendar.HOUR));
        owner.endMinute = cal.get(Calendar.MINUTE);
        Date setFromDate = fromPicker.getDate();

        Calendar calFromTime = Calendar.getInstance();
        calFromTime.setTime(setFromDate);
        owner.startHour = calFromTime.get(Calendar.HOUR_OF_DAY);
        owner.startMinute = calFromTime.get(Calendar.MINUTE);
        Log.d(owner.logTag, "alex the hour intStartHours pickerToTime is " + owner.startHour);
        Log.d(owner.logTag, "alex the hour intStartMint pickerToTime is " + owner.startMinute);
        Log.d(owner.logTag, "alex the hour intEndHours pickerToTime is " + owner.endHour);
        Log.d(owner.logTag, "alex the hour intEndMint pickerToTime is " + owner.endMinute);

        // A start hour after the end hour resets the to picker to fromDate plus 15 minutes.
        // fromDate is the from time stored by FromTimePickerListener, so 22:00 gives 22:15.
        if (owner.startHour > owner.endHour) {
            AppUtils.showErrorSnack("To time cannot be more then 12 a.m", timeView);
            long currentTimeStamp = owner.fromDate.getTime();
            long oneHourAdded = currentTimeStamp + TimeUnit.MINUTES.toMillis(15);
            Date newCurrentTime = new Date(oneHourAdded);
            toPicker.setDefaultDate(newCurrentTime);
            owner.pendingToTime = dateFormat.format(newCurrentTime);

        } else {
            if (owner.startHour == owner.endHour) {
                // Same hour with the end minute not after the start minute also gets the 15-minute
                // reset. For example, 09:30 to 09:20 becomes 09:45.
                if (owner.startMinute >= owner.endMinute) {
                    AppUtils.showErrorSnack("To time cannot be more then 12 a.m", timeView);
                    long currentTimeStamp = owner.fromDate.getTime();
                    long oneHourAdded = currentTimeStamp + TimeUnit.MINUTES.toMillis(15);
                    Date newCurrentTime = new Date(oneHourAdded);
                    toPicker.setDefaultDate(newCurrentTime);
                    owner.pendingToTime = dateFormat.format(newCurrentTime);
                } else {
                    // Same hour with a later end minute is kept as picked. For example, 09:10 to
                    // 09:40 stays 09:40. Only hour and minute are compared, never the date.
                    owner.pendingToTime = formattedTime;
                }
            } else {
                // An end hour later than the start hour is kept as picked.
                owner.pendingToTime = formattedTime;
            }
        }
    }
}
