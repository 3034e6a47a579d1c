/*
 * Opens the detail view for an item shared in a chat message, chosen by the message's doc-type
 * string. Types "1" to "4" go to the host's card checks with the document's user ID. Types "5",
 * "6" and "7" open the same invitation detail, "8" opens the call detail, and any other value does
 * nothing.
 */
package app.interest;

import android.view.View;

import app.model.MessageItem;

public class DocumentClickListener implements View.OnClickListener {
    public final MessageItem doc;
    public final ChatHostFragment.SenderViewHolder holder;

    public DocumentClickListener(ChatHostFragment.SenderViewHolder holder, MessageItem doc) {
        this.holder = holder;
        this.doc = doc;
    }

    @Override
    public void onClick(View view) {
        if (doc.getDocType().equals("1")) {
            holder.host.checkEducationCardShared(doc.getDocUserID());
        } else if (doc.getDocType().equals("2")) {
            holder.host.checkWorkCardShared(doc.getDocUserID());
        } else if (doc.getDocType().equals("3")) {
            holder.host.checkFamilyCardShared(doc.getDocUserID());
        } else if (doc.getDocType().equals("4")) {
            holder.host.checkInterestCardShared(doc.getDocUserID());
        } else if (doc.getDocType().equals("5")) {
            // Types 5, 6 and 7 all make this same call with the flags false and true.
            holder.host.showInvitationDetail(doc.getInvitationID(), false, true);
        } else if (doc.getDocType().equals("7")) {
            holder.host.showInvitationDetail(doc.getInvitationID(), false, true);
        } else if (doc.getDocType().equals("6")) {
            holder.host.showInvitationDetail(doc.getInvitationID(), false, true);
        } else if (doc.getDocType().equals("8")) {
            holder.host.showCallDetail(doc.getInvitationID(), true);
        }
    }
}
