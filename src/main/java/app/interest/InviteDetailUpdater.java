/*
 * Fills the call-detail views from a JSON invitation reply, on the UI thread. When success is "1"
 * it sets the invite time, shows or hides the extra-details block, and uses the incoming flag and
 * accept_status to choose between yes/no buttons and a coloured status label. It then parses
 * inviteDate to select and lock the calendar and to write two date labels. Any JSON error stops
 * the update where it happened, leaving the earlier views updated.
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

public class InviteDetailUpdater implements Runnable {

    public final ChatHostFragment holder;
    public final String json;
    /**
     * When false, a pending invite shows yes/no buttons; when true, they stay hidden and only an
     * answered status appears.
     */
    public final boolean incoming;

    public InviteDetailUpdater(ChatHostFragment holder, String json, boolean incoming) {
        this.holder = holder;
        this.json = json;
        this.incoming = incoming;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonResponse = new JSONObject(json);
            String status_success = jsonResponse.getString("success");
            // Any other success value leaves every view unchanged.
            if (status_success.equals("1")) {
                JSONObject dataObj = jsonResponse.getJSONObject("data");
                String inviteTime = dataObj.getString("inviteTime");
                holder.callTimeText.setText(inviteTime);

                final String acceptStatus = dataObj.getString("accept_status");
                String strCallOtherDetails = dataObj.getString("callOtherDetails");
                // Both an empty string and the literal text "null" count as no details, and the
                // block is hidden.
                if (strCallOtherDetails.equals("")) {
                    holder.callOtherDetailsLayout.setVisibility(View.GONE);
                } else if (strCallOtherDetails.equals("null")) {
                    holder.callOtherDetailsLayout.setVisibility(View.GONE);
                } else {
                    holder.callOtherDetailsLayout.setVisibility(View.VISIBLE);
                    holder.callOtherDetailsText2.setText(strCallOtherDetails);
                }

                if (!incoming) {
                    // Status "0" means no answer yet, so this side sees the yes/no choice in place
                    // of a status label.
                    if (acceptStatus.equals("0")) {
                        holder.callStatusLayout.setVisibility(View.GONE);
                        holder.callYesNoLayout.setVisibility(View.VISIBLE);
                        holder.callEditText.setVisibility(View.GONE);
                    } else {
                        holder.callYesNoLayout.setVisibility(View.GONE);
                        holder.callEditText.setVisibility(View.GONE);

                        holder.callStatusLayout.setVisibility(View.VISIBLE);
                        // Codes map as "1" to green Accepted, "2" to yellow Maybe and "4" to red
                        // Declined; any other non-zero code shows the layout with its previous
                        // text and colour.
                        if (acceptStatus.equals("1")) {
                            holder.callStatusText.setText("Accepted");
                            holder.callStatusText.setTextColor(holder.context.getResources().getColor(R.color.quantum_lightgreen));
                        } else if(acceptStatus.equals("2")) {
                            holder.callStatusText.setText("Maybe");
                            holder.callStatusText.setTextColor(holder.context.getResources().getColor(R.color.quantum_yellow900));
                        } else if(acceptStatus.equals("4")) {
                            holder.callStatusText.setText("Declined");
                            holder.callStatusText.setTextColor(holder.context.getResources().getColor(R.color.colorRed));
                        }
                    }
                } else {
                    holder.callYesNoLayout.setVisibility(View.GONE);
                    // For an incoming invite, status "0" hides the status block entirely; there
                    // are no buttons to show in its place.
                    if (acceptStatus.equals("0")) {
                        holder.callStatusLayout.setVisibility(View.GONE);
                    } else {
                        holder.callStatusLayout.setVisibility(View.VISIBLE);
                        if (acceptStatus.equals("1")) {
                            holder.callStatusText.setText("Accepted");
                            holder.callStatusText.setTextColor(holder.context.getResources().getColor(R.color.quantum_lightgreen));
                        } else if(acceptStatus.equals("2")) {
                            holder.callStatusText.setText("Maybe");
                            holder.callStatusText.setTextColor(holder.context.getResources().getColor(R.color.quantum_yellow900));
                        } else if(acceptStatus.equals("4")) {
                            holder.callStatusText.setText("Declined");
                            holder.callStatusText.setTextColor(holder.context.getResources().getColor(R.color.colorRed));
                        }
                    }
                }

                String inviteDate = dataObj.getString("inviteDate");
                // inviteDate must match year-month-day with dashes; this pattern is used by both
                // parses below.
                SimpleDateFormat dateFormatInAPICall = new SimpleDateFormat("yyyy-MM-dd");
                Date dateSelected = null;
                Date date = null;
                try {
                    // A parse failure here is only printed, and the calendar keeps its current
                    // selection and stays enabled.
                    date = dateFormatInAPICall.parse(inviteDate);
                    holder.calendarView.setSelectedDate(date);
                    // The calendar is disabled and the host's helper is called with false for it,
                    // so the shown invite date is read-only.
                    holder.calendarView.setEnabled(false);
                    holder.setViewsClickable(holder.calendarView, false);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    // Parsed again on its own; a failure here returns before the date labels are
                    // written.
                    dateSelected = dateFormatInAPICall.parse(inviteDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }

                SimpleDateFormat mSelectedDateFormat = new SimpleDateFormat("dd MMM yy");
                SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The day name depends on the default locale; its first three letters are
                // upper-cased, for example Wednesday becomes "WED".
                String dayOfTheWeek = new SimpleDateFormat("EEEE").format(dateSelected).substring(0, 3).toUpperCase();
                mFormat.format(dateSelected);
                // Gives day, short month name and two-digit year, joined to the weekday below.
                String selectedDateString = mSelectedDateFormat.format(dateSelected);
                Log.d(holder.TAG, "dana the date we selected dayOfWeek is " + dayOfTheWeek);
                System.out.println(date);

                // The same text in two layouts: stacked with a newline, and on one line with two
                // spaces.
                holder.selectedDateText.setText(dayOfTheWeek + "\n" + selectedDateString);
                holder.dateText.setText(dayOfTheWeek + "  " + selectedDateString);
            }
        } catch (JSONException e) {
            // Missing keys land here after the earlier views were set, so the screen can show
            // partly updated details.
            Log.d(holder.TAG, "dana the json error incall detail is " + e);
        }
    }
}
