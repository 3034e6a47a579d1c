/*
 * Applies an invitation-detail JSON reply to ChatHostFragment's views; because it changes views,
 * it must run on the main thread. When success is "1", it picks which invitation controls to show
 * from the isInvited flag and the accept status. It then fills in the location, place and time,
 * locks the calendar on the invite date, and writes a weekday-and-date label. A JSONException ends
 * the update silently at the failing key, and views already changed stay changed.
 */
package app.interest;

import android.util.Log;
import android.view.View;

import com.lorneto.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationDetailsUpdater implements Runnable {
    public final String json;
    public final boolean isInvited;
    public final ChatHostFragment owner;

    public InvitationDetailsUpdater(ChatHostFragment owner, String json, boolean isInvited) {
        this.owner = owner;
        this.json = json;
        this.isInvited = isInvited;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getString("success").equals("1")) {
                JSONObject object = jsonObject.getJSONObject("data");
                String invitedLocation = object.getString("invitedLocation");
                String invitedAt = object.getString("invitedAt");
                String inviteTime = object.getString("inviteTime");
                String acceptStatus = object.getString("accept_status");

                // With isInvited false, status "0" shows only the yes/no layout; with isInvited
                // true, status "0" shows only the edit field. Any other status shows the status
                // layout in both cases.
                if (!isInvited) {
                    if (acceptStatus.equals("0")) {
                        owner.invitationStatusLayout.setVisibility(View.GONE);
                        owner.acceptedImage.setVisibility(View.GONE);
                        owner.invitationYesNoLayout.setVisibility(View.VISIBLE);
                        owner.invitationEditText.setVisibility(View.GONE);
                    } else {
                        owner.acceptedImage.setVisibility(View.GONE);
                        owner.invitationYesNoLayout.setVisibility(View.GONE);
                        owner.invitationEditText.setVisibility(View.GONE);
                        owner.invitationStatusLayout.setVisibility(View.VISIBLE);
                        // Status "1" shows Accepted in green, "4" Declined in red and "2" Maybe in
                        // yellow. Any other non-zero status shows the status layout with whatever
                        // text and colour it already had.
                        switch (acceptStatus) {
                            case "1":
                                owner.invitationStatusText.setText("Accepted");
                                owner.invitationStatusText.setTextColor(owner.context.getResources().getColor(R.color.quantum_lightgreen));
                                break;
                            case "4":
                                owner.invitationStatusText.setText("Declined");
                                owner.invitationStatusText.setTextColor(owner.context.getResources().getColor(R.color.colorRed));
                                break;
                            case "2":
                                owner.invitationStatusText.setText("Maybe");
                                owner.invitationStatusText.setTextColor(owner.context.getResources().getColor(R.color.quantum_yellow900));
                                break;
                        }
                    }
                } else {
                    // In the isInvited branch the yes/no layout is always hidden, whatever the
                    // status.
                    owner.acceptedImage.setVisibility(View.GONE);
                    owner.invitationYesNoLayout.setVisibility(View.GONE);
                    if (acceptStatus.equals("0")) {
                        owner.invitationStatusLayout.setVisibility(View.GONE);
                        owner.invitationEditText.setVisibility(View.VISIBLE);
                    } else {
                        owner.invitationEditText.setVisibility(View.GONE);
                        owner.invitationStatusLayout.setVisibility(View.VISIBLE);
                        switch (acceptStatus) {
                            case "1":
                                owner.invitationStatusText.setText("Accepted");
                                owner.invitationStatusText.setTextColor(owner.context.getResources().getColor(R.color.quantum_lightgreen));
                                break;
                            case "4":
                                owner.invitationStatusText.setText("Declined");
                                owner.invitationStatusText.setTextColor(owner.context.getResources().getColor(R.color.colorRed));
                                break;
                            case "2":
                                owner.invitationStatusText.setText("Maybe");
                                owner.invitationStatusText.setTextColor(owner.context.getResources().getColor(R.color.quantum_yellow900));
                                break;
                        }
                    }
                }

                // An empty location keeps the previous text, while invitedAt and inviteTime always
                // overwrite theirs.
                if (!invitedLocation.equals("")) {
                    owner.callOtherDetailsText.setText(invitedLocation);
                }
                owner.invitedForText.setText(invitedAt);
                owner.inviteTimeText.setText(inviteTime);

                // inviteDate must be "yyyy-MM-dd". If it cannot be parsed, result3 stays null and
                // the selected date text below is left as it was.
                String inviteDate = object.getString("inviteDate");
                SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd");
                Date result3 = null;
                try {
                    // The calendar is selected and made non-clickable only when parsing succeeds;
                    // on failure it keeps its earlier state.
                    result3 = formatter3.parse(inviteDate);
                    owner.calendarView.setSelectedDate(result3);
                    owner.setViewsClickable(owner.calendarView, false);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    result3 = formatter.parse(inviteDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (result3 == null) {
                    return;
                }
                SimpleDateFormat formatter2 = new SimpleDateFormat("dd MMM yy");
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                // These formatters use the device's default locale. "EEEE" gives the full weekday
                // name, and the first three letters are upper-cased, so Wednesday becomes "WED".
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
                String day = simpleDateformat.format(result3);
                day = day.substring(0, 3).toUpperCase();
                formatter1.format(result3);

                // "dd MMM yy" gives a two-digit day, an abbreviated month and a two-digit year.
                // This goes below the weekday, after a line break.
                String nxtDate = formatter2.format(result3);
                Log.d(owner.TAG, "alex the date we selected dayOfWeek is " + day);
                System.out.println(result3);
                owner.selectedDateText.setText(day + "\n" + nxtDate);
            }
        } catch (JSONException e) {
        }
    }
}
