package app.interest;

import android.view.View;

import com.lorneto.Activity.MainChatMessageActivity;

import d.b.k.l_2;

public class ChatOpenClickListener implements View.OnClickListener {
    public final MessageChatAdapter owner;
    public final l_2 dialog;

    public ChatOpenClickListener(MessageChatAdapter owner, l_2 dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        ((MainChatMessageActivity) this.owner.context).showSharedCard(this.owner.currentUserId);
        this.owner.isFamilyCardOpen = true;
    }
}
