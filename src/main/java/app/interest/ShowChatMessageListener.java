package app.interest;

import android.view.View;

import com.lorneto.Activity.MainChatMessageActivity;
import androidx.appcompat.app.AlertDialog;


/**
 * Chat message listener in Chat host fragment
 */
public class ShowChatMessageListener
        implements View.OnClickListener
{
    public final ChatHostFragment owner;
    public final AlertDialog dialog;

    public ShowChatMessageListener(ChatHostFragment chatHostFragment, AlertDialog alertDialog2)
    {
        owner = chatHostFragment;
        dialog = alertDialog2;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();

        //open the dialog for the current user in the chat message activity
        ((MainChatMessageActivity) owner.context).showDesignationDialog(owner.currentUserId);

        // Set after the dialog opens; ResetDialogFlagsListener clears it again on dismiss.
        owner.isWorkCardOpen = true;
    }
}
