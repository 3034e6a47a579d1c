/*
 * On dismissal of the dialog it is attached to, clears the owning ChatHostFragment's
 * isWorkCardShown and isWorkCardOpen flags, however the dialog was closed.
 */
package app.interest;

import android.content.DialogInterface;

/**
 * Dismiss listener in Chat host fragment
 */
public class ResetDialogFlagsListener
        implements DialogInterface.OnDismissListener
{
    public final ChatHostFragment owner;

    //constructor
    public ResetDialogFlagsListener(ChatHostFragment chatHostFragment)
    {
        owner = chatHostFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        owner.isWorkCardShown = false;
        owner.isWorkCardOpen = false;
    }
}
