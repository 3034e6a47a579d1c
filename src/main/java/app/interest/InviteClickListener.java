/*
 * Row click handler that opens the adapter's invitation sheet when the invite type is "1" and the
 * call sheet otherwise. It passes false in both cases, which for invitations keeps the yes/no row
 * hidden.
 */
package app.interest;

import android.view.View;

import app.model.Invitation;

public class InviteClickListener implements View.OnClickListener {
    public final Invitation invitation;
    public final InviteListAdapter adapter;

    public InviteClickListener(InviteListAdapter adapter, Invitation invitation) {
        this.adapter = adapter;
        this.invitation = invitation;
    }

    @Override
    public void onClick(View v) {
        if (invitation.getStrInviteType().equals("1")) {
            adapter.openInviteDetails(invitation.getStrInvitedID(), false);
        } else {
            adapter.openCallDetails(invitation.getStrInvitedID(), false);
        }
    }
}
