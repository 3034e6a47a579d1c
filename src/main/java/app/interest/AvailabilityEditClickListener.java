/*
 * Opens a bottom-sheet dialog for editing the start and end times of one availability slot. On
 * click it reads the slot's ID and date from the model and the shown start and end text from the
 * row, stores those strings on the owning adapter, and builds two time pickers preloaded from
 * them. Every date-change listener and the update-button listener is given that same adapter and
 * the row's end-time view. The dialog is kept in the adapter's loader field, and the close
 * button's listener receives only the adapter.
 */
package app.interest;

import common.util.ApiHelper;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorneto.R;

import app.model.AvailabilitySlot;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class AvailabilityEditClickListener implements View.OnClickListener {
    public final AvailabilityAdapter owner;
    public final AvailabilityAdapter.AvailabilityViewHolder holder;
    public final AvailabilitySlot avail;

    public AvailabilityEditClickListener(AvailabilityAdapter owner, AvailabilitySlot avail, AvailabilityAdapter.AvailabilityViewHolder holder) {
        this.owner = owner;
        this.avail = avail;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String userAvailID = avail.getStrUserAvailID();
        String strAvailDate = avail.getStrUserAvailDate();
        String strStartTime = holder.startView.getText().toString();
        String strEndTime = holder.endTimeView.getText().toString();
        TextView endView = holder.endTimeView;

        // The current texts go onto the adapter, which is the state shared with every listener
        // built below.
        owner.pendingFromTime = strStartTime;
        owner.pendingToTime = strEndTime;

        // Each click makes a new dialog and overwrites owner.loader, so the field always refers to
        // the sheet most recently opened.
        owner.loader = new BottomSheetDialog(owner.context);
        View sheetView = View.inflate(owner.context, R.layout.edit_added_avail_sheet_dialog, null);
        SingleDateAndTimePicker fromTP = (SingleDateAndTimePicker) sheetView.findViewById(R.id.pickerFromTime);
        fromTP.setIsAmPm(true);
        fromTP.setDisplayDays(false);

        SingleDateAndTimePicker tpSelectTo = (SingleDateAndTimePicker) sheetView.findViewById(R.id.pickerToTime);
        tpSelectTo.setIsAmPm(true);
        tpSelectTo.setDisplayDays(false);

        String sTime = strAvailDate + " " + strStartTime;
        // The pattern uses 12-hour "hh" and has no AM/PM field, and parse(String) ignores trailing
        // text. For "<date> 02:30 PM" it therefore yields 02:30, and the PM check below adds 12
        // hours to get 14:30. "12:15 PM" parses as 00:15 and becomes 12:15.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        // If parsing fails, this value stays at the current time, and the PM shift below is still
        // applied to it.
        Date strDate = new Date();
        try {
            strDate = dateFormat.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(strDate);

        String eTime = strAvailDate + " " + strEndTime;
        // The start picker's date is read before any default date is set on it below, so startHour
        // and startMinute come from the picker's initial value.
        Date date = fromTP.getDate();
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        owner.startHour = c.get(Calendar.HOUR_OF_DAY);
        owner.startMinute = c.get(Calendar.MINUTE);

        // Only text longer than five characters, such as "hh:mm AM", is checked for a marker;
        // substring(6, 8) takes the two characters after "hh:mm ". Plain "hh:mm" text skips this
        // block, and no default date is set on the picker.
        if (strStartTime.length() > 5) {
            String getAmPm = strStartTime.substring(6, 8);
            Log.d(owner.logTag, "alex the avail getAmPm have is" + getAmPm);
            if (getAmPm.equalsIgnoreCase("PM")) {
                long timeInMilliSeconds = strDate.getTime();
                long hourToMillis = TimeUnit.HOURS.toMillis(12);
                long result = timeInMilliSeconds + hourToMillis;
                strDate = new Date(result);
                fromTP.setDefaultDate(strDate);
            } else {
                fromTP.setDefaultDate(strDate);
            }
        }
        Date eDate = new Date();
        try {
            eDate = dateFormat.parse(eTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(eDate);

        // The end time goes through the same parse and PM shift as the start. For example, "05:00
        // PM" is parsed as 05:00 and then set on tpSelectTo as 17:00.
        if (strEndTime.length() > 5) {
            String getAmPm = strEndTime.substring(6, 8);
            Log.d(owner.logTag, "alex the avail getAmPm have is" + getAmPm);
            if (getAmPm.equalsIgnoreCase("PM")) {
                long timeInMilliSeconds = eDate.getTime();
                long hourToMillis = TimeUnit.HOURS.toMillis(12);
                long result = timeInMilliSeconds + hourToMillis;
                eDate = new Date(result);
                tpSelectTo.setDefaultDate(eDate);
            } else {
                tpSelectTo.setDefaultDate(eDate);
            }
        }

        ApiHelper.logDebug("alex the avail strAvailDate have is", strAvailDate, owner.logTag);
        ApiHelper.logDebug("alex the avail strStartTime have is", strStartTime, owner.logTag);
        Log.d(owner.logTag, "alex the avail strEndTime have is" + strEndTime);

        // The end picker gets two date-change listeners and the start picker gets one. All three
        // share the owner and the row's end-time view.
        tpSelectTo.addOnDateChangedListener(new ToTimePickerListener(owner, fromTP, endView, tpSelectTo));
        fromTP.addOnDateChangedListener(new FromTimePickerListener(owner, tpSelectTo, endView));
        tpSelectTo.addOnDateChangedListener(new TimeSelectionListener(owner, endView, tpSelectTo));

        Button btnUpdateTime = (Button) sheetView.findViewById(R.id.btnUpdate);
        // The update button's listener carries the slot ID, the slot date and the end view, so it
        // can identify the slot without this listener.
        btnUpdateTime.setOnClickListener(new AvailabilityTimeListener(owner, userAvailID, strAvailDate, endView));

        ImageView imageCancel = (ImageView) sheetView.findViewById(R.id.imageViewClose);
        imageCancel.setOnClickListener(new DialogDismissListener6(owner));

        owner.loader.setContentView(sheetView);
        // This must follow setContentView. The inflated sheet has no parent until the dialog
        // attaches it, and BottomSheetBehavior.from needs that parent.
        BottomSheetBehavior.from((View) sheetView.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        owner.loader.show();
    }
}
