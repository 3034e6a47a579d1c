package app.interest;

import android.view.View;

public class DialogCloseClickListener implements View.OnClickListener {
    public final MessageChatAdapter adapter;
    public final d.b.k.l_2 alertDialog;

    public DialogCloseClickListener(MessageChatAdapter adapter, d.b.k.l_2 alertDialog) {
        this.adapter = adapter;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        alertDialog.dismiss();
        adapter.isEducationCardOpen = false;
    }
}
