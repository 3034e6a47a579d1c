/*
 * On click, passes the stored value to ChatHostFragment.acceptInvitationWithDialog with status
 * "4", the code InvitationDetailsUpdater shows as Declined, along with the fragment's call-detail
 * dialog.
 */
package app.interest;

import android.view.View;

public class MenuItemClickListener implements View.OnClickListener {
    public final ChatHostFragment fragment;
    public final String value;

    public MenuItemClickListener(ChatHostFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        ChatHostFragment.acceptInvitationWithDialog(fragment, value, "4", fragment.callDetailDialog);
    }
}
