/*
 * Click handler whose only action is to dismiss the AlertDialog it was built with.
 */
package app.interest;

import android.view.View;
import androidx.appcompat.app.AlertDialog;


public class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(OtherImageAdapter2 host, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
