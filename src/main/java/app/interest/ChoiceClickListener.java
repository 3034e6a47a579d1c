/*
 * Click handler that calls ChatHostFragment.acceptInvitationWithDialog with the value fixed at
 * construction, the literal "2" and the owner's current callDetailDialog.
 */
package app.interest;

import android.view.View;

public class ChoiceClickListener implements View.OnClickListener {
    public final ChatHostFragment owner;
    public final String value;


    public ChoiceClickListener(ChatHostFragment owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        ChatHostFragment.acceptInvitationWithDialog(owner, value, "2", owner.callDetailDialog);

    }
}
