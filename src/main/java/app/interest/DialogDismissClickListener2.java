package app.interest;

import android.view.View;

import d.b.k.l_2;

public class DialogDismissClickListener2 implements View.OnClickListener {

    public final OtherImageAdapter2 presenter;
    public final l_2 dialog;
    public final String value;

    public DialogDismissClickListener2(OtherImageAdapter2 presenter, l_2 dialog, String value) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the value is passed on, so it closes even if that call
        // throws.
        dialog.dismiss();
        presenter.listener.a(value);
    }
}
