/*
 * Click handler that dismisses the AlertDialog it was given when the view it is set on is tapped.
 */
package app.interest;

import android.view.View;
import androidx.appcompat.app.AlertDialog;


public class DismissDialogClickListener2 implements View.OnClickListener
{
    public final AlertDialog dialog;

    public DismissDialogClickListener2(AvailabilityAdapter owner, AlertDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
