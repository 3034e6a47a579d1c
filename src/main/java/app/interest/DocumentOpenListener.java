/*
 * Routes a click on a shared chat item to the host fragment by the item's doc type. Types 1 to 4
 * check a shared card for the item's user, 5 to 7 open invitation details, and 8 opens call
 * details.
 */
package app.interest;

import android.view.View;

import app.model.MessageItem;

public class DocumentOpenListener implements View.OnClickListener {

    public final ChatHostFragment.ReceiverViewHolder ref;
    public final MessageItem docItem;

    public DocumentOpenListener(ChatHostFragment.ReceiverViewHolder ref, MessageItem docItem) {
        this.ref = ref;
        this.docItem = docItem;
    }

    @Override
    public void onClick(View view) {
        // A type outside 1 to 8 does nothing, and a null type throws here.
        if (docItem.getDocType().equals("1")) {
            ref.host.checkEducationCardShared(docItem.getDocUserID());
        } else if (docItem.getDocType().equals("2")) {
            ref.host.checkWorkCardShared(docItem.getDocUserID());
        } else if (docItem.getDocType().equals("3")) {
            ref.host.checkFamilyCardShared(docItem.getDocUserID());
        } else if (docItem.getDocType().equals("4")) {
            ref.host.checkInterestCardShared(docItem.getDocUserID());
        } else if (docItem.getDocType().equals("5")) {
            // Only type 5 passes true as the first flag. Types 6 and 7 make the same call with
            // both flags false.
            ref.host.showInvitationDetail(docItem.getInvitationID(),true,false);
        } else if (docItem.getDocType().equals("6")) {
            ref.host.showInvitationDetail(docItem.getInvitationID(),false,false);
        } else if (docItem.getDocType().equals("7")) {
            ref.host.showInvitationDetail(docItem.getInvitationID(),false,false);
        } else if (docItem.getDocType().equals("8")) {
            ref.host.showCallDetail(docItem.getInvitationID(),false);
        }
    }
}
