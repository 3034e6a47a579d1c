/*
 * Runnable that parses an invite-detail JSON response and fills the adapter's views with the call
 * time, optional extra details, an accept status label with a colour, and the invite date. Nothing
 * changes unless "success" is "1". A JSON error is only logged, so any view set before the failing
 * key keeps its new value. isReceiver decides how the yes/no and status layouts are shown.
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

public class InviteDetailUpdater2 implements Runnable {

    public final InviteListAdapter holder;
    public final String response;
    public final boolean isReceiver;

    public InviteDetailUpdater2(InviteListAdapter holder, String response, boolean isReceiver) {
        this.holder = holder;
        this.response = response;
        this.isReceiver = isReceiver;
    }

    @Override
    public void run() {
        try {
            // getString throws JSONException for a missing key, which the outer catch logs.
            JSONObject jObj1 = new JSONObject(response);
            String success = jObj1.getString("success");
            if (success.equals("1")) {
                JSONObject jObj = jObj1.getJSONObject("data");
                String callTime = jObj.getString("inviteTime");
                holder.callTimeView.setText(callTime);
                String acceptStatus = jObj.getString("accept_status");
                String callOtherDetails = jObj.getString("callOtherDetails");
                // An empty string and the text "null" both hide the details layout; only other
                // text is shown.
                if (callOtherDetails.equals("")) {
                    holder.callOtherDetailsLayout.setVisibility(View.GONE);
                }
                else {
                    if (callOtherDetails.equals("null")) {
                        holder.callOtherDetailsLayout.setVisibility(View.GONE);
                    }
                    else {
                        holder.callOtherDetailsLayout.setVisibility(View.VISIBLE);
                        holder.callOtherDetailsView.setText(callOtherDetails);
                    }
                }
                // Sender side: pending ("0") leaves the yes/no and status layouts as they were,
                // and any other code hides yes/no and shows status.
                if (!isReceiver) {
                    if (acceptStatus.equals("0")) {
                        holder.callStatusView.setText("Pending");
                        holder.callStatusView.setTextColor(holder.activity.getResources().getColor(R.color.quantum_grey));
                    } else {
                        holder.callYesNoLayout.setVisibility(View.GONE);
                        holder.callStatusLayout.setVisibility(View.VISIBLE);
                        // Codes "1", "2" and "4" map to Accepted, Maybe and Declined. Any other
                        // code, such as "3", shows the status layout with its previous text and
                        // colour unchanged.
                        if (acceptStatus.equals("1")) {
                            holder.callStatusView.setText("Accepted");
                            holder.callStatusView.setTextColor(holder.activity.getResources().getColor(R.color.quantum_lightgreen));
                        } else if (acceptStatus.equals("2")) {
                            holder.callStatusView.setText("Maybe");
                            holder.callStatusView.setTextColor(holder.activity.getResources().getColor(R.color.quantum_yellow900));
                        } else if (acceptStatus.equals("4")) {
                            holder.callStatusView.setText("Declined");
                            holder.callStatusView.setTextColor(holder.activity.getResources().getColor(R.color.colorRed));
                        }
                    }
                } else {
                    // Receiver side: the yes/no layout is always hidden, and the status layout is
                    // shown only for non-zero codes.
                    holder.callYesNoLayout.setVisibility(View.GONE);
                    if (acceptStatus.equals("0")) {
                        holder.callStatusView.setText("Pending");
                        holder.callStatusView.setTextColor(holder.activity.getResources().getColor(R.color.quantum_grey));
                    } else {
                        holder.callStatusLayout.setVisibility(View.VISIBLE);
                        if (acceptStatus.equals("1")) {
                            holder.callStatusView.setText("Accepted");
                            holder.callStatusView.setTextColor(holder.activity.getResources().getColor(R.color.quantum_lightgreen));
                        } else if (acceptStatus.equals("2")) {
                            holder.callStatusView.setText("Maybe");
                            holder.callStatusView.setTextColor(holder.activity.getResources().getColor(R.color.quantum_yellow900));
                        } else if (acceptStatus.equals("4")) {
                            holder.callStatusView.setText("Declined");
                            holder.callStatusView.setTextColor(holder.activity.getResources().getColor(R.color.colorRed));
                        }
                    }
                }

                // The date must be in yyyy-MM-dd form.
                String dateString = jObj.getString("inviteDate");
                SimpleDateFormat smp = new SimpleDateFormat(
                        "yyyy-MM-dd");
                Date callDate = null;
                try {
                    callDate = smp.parse(dateString);
                    // The calendar shows the date but is made non-interactive by both disabling it
                    // and calling setViewsUnclickable.
                    holder.calendarView.setSelectedDate(callDate);
                    holder.calendarView.setEnabled(false);
                    holder.setViewsUnclickable(holder.calendarView);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Date selectedDate = null;
                // The same string is parsed with the same format again, so if the first parse
                // failed this one fails too and returns before the labels are set.
                try {
                    selectedDate = smp.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
                SimpleDateFormat formatDate = new SimpleDateFormat("dd MMM yy");
                SimpleDateFormat serverFormatDate = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat formatForDay = new SimpleDateFormat("EEEE");
                // The full weekday name in the default locale is cut to three letters and
                // upper-cased, so "Wednesday" becomes "WED".
                String dayOfWeek = formatForDay.format(selectedDate).substring(0, 3).toUpperCase();
                String dateToSend =  serverFormatDate.format(selectedDate);
                String dateString11 = formatDate.format(selectedDate);
                Log.d(holder.logTag,"sam the date we selected dayOfWeek is "+dayOfWeek);
                System.out.println(callDate);
                // selectedDateView puts the day and the "dd MMM yy" date on two lines; dateView
                // puts them on one line separated by two spaces.
                holder.selectedDateView.setText(dayOfWeek+"\n"+dateString11);
                holder.dateView.setText(dayOfWeek + "  " + dateString11);
            }
        } catch (JSONException err) {
            Log.d(holder.logTag, "sam the json error incall detail is " + err);

        }
    }
}
