package app.interest;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final d.b.k.l_2 dialog;
    public final String value;
    public final AvailabilityDialog owner;

    public DialogDismissClickListener(AvailabilityDialog owner, d.b.k.l_2 dialog, String value) {
        this.owner = owner;
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it closes even if deleteAvailability throws.
        dialog.dismiss();
        owner.deleteAvailability(value);
    }
}
