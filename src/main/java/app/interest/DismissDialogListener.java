/*
 * Closes the dialog stored in the owning InviteListAdapter's callDialog field on click, so that
 * field must be set before any click arrives.
 */
package app.interest;

import android.view.View;

/**
 * Dismiss dialog in invitation screen
 */
public class DismissDialogListener
        implements View.OnClickListener
{
    public final InviteListAdapter owner;

    public DismissDialogListener(InviteListAdapter invitationScreen)
    {
        super();
        owner = invitationScreen;
    }

    @Override
    public void onClick(View v)
    {
        owner.callDialog.dismiss();
    }
}
