/*
 * Fills one invitation's detail views held by an InviteListAdapter from a JSON reply whose
 * "success" is "1". It shows the location, the invited-for text and time, selects the invite date
 * on the calendar and locks it, writes a weekday-and-date label, and sets the status text and
 * color from accept_status. Nothing is changed for other success values, and a JSON error is
 * swallowed, leaving any updates already made in place.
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

public class InvitationDetailsUpdater2 implements Runnable {
    public final InviteListAdapter owner;
    public final String json;
    /**
     * Chooses between two status branches; in the shown code both map accept_status to the same
     * text and color.
     */
    public final boolean isReceiver;

    public InvitationDetailsUpdater2(InviteListAdapter owner, String json, boolean isReceiver) {
        this.owner = owner;
        this.json = json;
        this.isReceiver = isReceiver;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(this.json);
            String success = jsonObject.getString("success");
            if (success.equals("1")) {
                JSONObject jsonObject1Self = jsonObject.getJSONObject("data");
                String location = jsonObject1Self.getString("invitedLocation");
                String invitedAt = jsonObject1Self.getString("invitedAt");
                String inviteTime = jsonObject1Self.getString("inviteTime");
                String accept_status = jsonObject1Self.getString("accept_status");
                // Both branches hide acceptedImage, so it ends hidden whatever accept_status is.
                if (accept_status.equals("1")) {
                    this.owner.acceptedImage.setVisibility(View.GONE);
                } else {
                    this.owner.acceptedImage.setVisibility(View.GONE);
                }

                // An empty or "null" location leaves the view's previous text in place.
                if (!location.equals("") && !location.equals("null")) {
                    this.owner.locationView.setText(location);
                }

                this.owner.invitedForView.setText(invitedAt);
                this.owner.inviteTimeView.setText(inviteTime);
                String inviteDate = jsonObject1Self.getString("inviteDate");
                // Parses a four-digit year, two-digit month and two-digit day joined by hyphens,
                // in the default locale; a parse failure is printed and skipped.
                SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date inviteDay = null;
                Date selectedDate = null;

                try {
                    selectedDate = parseFormat.parse(inviteDate);
                    this.owner.calendarView.setSelectedDate(selectedDate);
                    // The calendar is locked only when the date parsed; on failure its selection
                    // and clickability are not touched here.
                    this.owner.setViewsUnclickable(this.owner.calendarView);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    // The same string is parsed again, so this succeeds exactly when the first
                    // parse did; the label is built only then.
                    inviteDay = parseFormat.parse(inviteDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (inviteDay != null) {
                    SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yy");
                    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat day = new SimpleDateFormat("EEEE");
                    // Label example: a Wednesday gives "Wednesday", cut to "Wed" and upper-cased
                    // to "WED", then a newline and the "dd MMM yy" form; the cut assumes the
                    // locale's day name has at least three characters.
                    String dayName = day.format(inviteDay);
                    String dayOfWeek = dayName.substring(0, 3);
                    String dateOfMonth = dayOfWeek.toUpperCase();
                    isoFormat.format(inviteDay);
                    String month = displayFormat.format(inviteDay);
                    Log.d(this.owner.logTag, "robin the date we selected dayOfWeek is " + dateOfMonth);
                    System.out.println(selectedDate);
                    this.owner.selectedDateView.setText(dateOfMonth + "\n" + month);
                }
                // Mapping in both branches: "0" Pending in grey, "1" Accepted in green, "2" Maybe
                // in yellow, "4" Declined in red; any other value, such as "3", leaves statusView
                // unchanged.
                if (!this.isReceiver) {
                    if (accept_status.equals("0")) {
                        this.owner.statusView.setText("Pending");
                        this.owner.statusView.setTextColor(this.owner.activity.getResources().getColor(R.color.quantum_grey));
                    } else if (accept_status.equals("1")) {
                        this.owner.statusView.setText("Accepted");
                        this.owner.statusView.setTextColor(this.owner.activity.getResources().getColor(R.color.quantum_lightgreen));
                    } else if (accept_status.equals("2")) {
                        this.owner.statusView.setText("Maybe");
                        this.owner.statusView.setTextColor(this.owner.activity.getResources().getColor(R.color.quantum_yellow900));
                    } else if (accept_status.equals("4")) {
                        this.owner.statusView.setText("Declined");
                        this.owner.statusView.setTextColor(this.owner.activity.getResources().getColor(R.color.colorRed));
                    }
                } else if (accept_status.equals("0")) {
                    this.owner.statusView.setText("Pending");
                    this.owner.statusView.setTextColor(this.owner.activity.getResources().getColor(R.color.quantum_grey));
                } else if (accept_status.equals("1")) {
                    this.owner.statusView.setText("Accepted");
                    this.owner.statusView.setTextColor(this.owner.activity.getResources().getColor(R.color.quantum_lightgreen));
                } else if (accept_status.equals("2")) {
                    this.owner.statusView.setText("Maybe");
                    this.owner.statusView.setTextColor(this.owner.activity.getResources().getColor(R.color.quantum_yellow900));
                } else if (accept_status.equals("4")) {
                    this.owner.statusView.setText("Declined");
                    this.owner.statusView.setTextColor(this.owner.activity.getResources().getColor(R.color.colorRed));
                }
            }
        } catch (JSONException e) {

        }

    }
}
