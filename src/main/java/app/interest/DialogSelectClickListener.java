/*
 * Click handler that dismisses its dialog, asks the hosting activity to show the interest card for
 * the owner's currentUserId, and marks the card as open on the owner.
 */
package app.interest;

import android.view.View;

import com.lorneto.Activity.MainChatMessageActivity;
import androidx.appcompat.app.AlertDialog;


public class DialogSelectClickListener implements View.OnClickListener
{
    public final AlertDialog dialog;
    public final ChatHostFragment owner;

    public DialogSelectClickListener(ChatHostFragment owner, AlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v)
    {
        // owner.context must be a MainChatMessageActivity, or the cast on the next line throws
        // ClassCastException.
        dialog.dismiss();
        ((MainChatMessageActivity)this.owner.context).showInterestCard(this.owner.currentUserId);
        this.owner.isInterestCardOpen = true;
    }
}
