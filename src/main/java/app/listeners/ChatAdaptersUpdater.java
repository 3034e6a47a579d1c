/*
 * Runnable that replaces two autocomplete adapters on the chat activity in one pass. Each is a
 * StringFilterAdapter over a name list and uses the platform one-line dropdown layout.
 */
package app.listeners;

import com.lorneto.Activity.MainChatMessageActivity;

import app.interest.StringFilterAdapter;

public class ChatAdaptersUpdater implements Runnable {
    private final MainChatMessageActivity activity;

    public ChatAdaptersUpdater(MainChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.danceSuggestions = new StringFilterAdapter(activity, android.R.layout.simple_dropdown_item_1line,
                android.R.id.text1, activity.adventureNames);
        activity.autoCompleteAdventure.setAdapter(activity.danceSuggestions);
        activity.danceSuggestions.notifyDataSetChanged();

        // The second adapter reads collegeNameList, is stored in artSuggestions and goes on
        // autoCompleteMusic. The first pairs adventureNames with autoCompleteAdventure through
        // danceSuggestions.
        activity.artSuggestions = new StringFilterAdapter(activity, android.R.layout.simple_dropdown_item_1line,
                android.R.id.text1, activity.collegeNameList);
        activity.autoCompleteMusic.setAdapter(activity.artSuggestions);
        activity.artSuggestions.notifyDataSetChanged();
    }
}
