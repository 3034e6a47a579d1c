/*
 * Runnable that rebuilds the city autocomplete: it wraps the activity's cityNames list in a new
 * StringFilterAdapter, attaches it to autoCompleteCity and stores it in cityAdapter, so later code
 * sees the same adapter.
 */
package app.listeners;

import com.lorneto.Activity.MainChatMessageActivity;

import app.interest.StringFilterAdapter;

public class ChatAdapterUpdater implements Runnable {
    private final MainChatMessageActivity activity;

    public ChatAdapterUpdater(MainChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cityAdapter = new StringFilterAdapter(activity, android.R.layout.simple_dropdown_item_1line,
                android.R.id.text1, activity.cityNames);
        activity.autoCompleteCity.setAdapter(activity.cityAdapter);
        activity.cityAdapter.notifyDataSetChanged();
    }
}
