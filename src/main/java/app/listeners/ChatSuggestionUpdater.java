/*
 * Runnable that builds a new StringFilterAdapter over the activity's courseNames list, stores it
 * as entertainmentSuggestions and attaches it to autoCompleteDance. It then notifies the adapter
 * so the dropdown reflects the current list.
 */
package app.listeners;

import com.lorneto.Activity.MainChatMessageActivity;

import app.interest.StringFilterAdapter;

public class ChatSuggestionUpdater implements Runnable {
    private final MainChatMessageActivity activity;

    public ChatSuggestionUpdater(MainChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.entertainmentSuggestions = new StringFilterAdapter(activity, android.R.layout.simple_dropdown_item_1line,
                android.R.id.text1, activity.courseNames);
        activity.autoCompleteDance.setAdapter(activity.entertainmentSuggestions);
        activity.entertainmentSuggestions.notifyDataSetChanged();
    }
}
