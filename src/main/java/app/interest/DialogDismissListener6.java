/*
 * Click handler that only dismisses the owning adapter's loader dialog.
 */
package app.interest;

import android.view.View;

public class DialogDismissListener6 implements View.OnClickListener {
    public final AvailabilityAdapter owner;

    public DialogDismissListener6(AvailabilityAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loader.dismiss();
    }
}
