/*
 * Clears the owning ChatHostFragment's isInterestCardOpen flag whenever the dialog it is attached
 * to is dismissed.
 */
package app.interest;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener
{
    public final ChatHostFragment owner;
    
    public DialogDismissListener(ChatHostFragment owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        this.owner.isInterestCardOpen = false;
    }
}
