package app.interest;

import android.view.View;

import d.b.k.l_2;

public class DismissClickListener implements View.OnClickListener {
    public final l_2 dialog;

    public DismissClickListener(OtherImageAdapter2 host, l_2 dialog) {
        this.dialog = dialog;
    }

    /**
     * Only dismisses the dialog and changes no other state on click.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
