package app.interest;

import android.view.View;

import com.lorneto.Activity.MainChatMessageActivity;

import d.b.k.l_2;

/**
 * Dismisses the dialog, opens the interest card for owner.currentUserId, then marks the card open.
 * owner.context must be a MainChatMessageActivity for the cast to work.
 */
public class DialogSelectClickListener implements View.OnClickListener
{
    public final l_2 dialog;
    public final MessageChatAdapter owner;

    public DialogSelectClickListener(MessageChatAdapter owner, l_2 dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        ((MainChatMessageActivity)this.owner.context).showInterestCard(this.owner.currentUserId);
        this.owner.isInterestCardOpen = true;
    }
}
