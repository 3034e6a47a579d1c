/*
 * Forwards each click to ChatHostFragment.acceptInvitationWithDialog, passing the stored owner and
 * tag, the fixed value "1" and the owner's current callDetailDialog.
 */
package app.interest;

import android.view.View;

public class ChoiceClickListener2 implements View.OnClickListener {
    public final ChatHostFragment owner;
    public final String tag;

    public ChoiceClickListener2(ChatHostFragment owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        ChatHostFragment.acceptInvitationWithDialog(owner, tag, "1", owner.callDetailDialog);
    }
}
