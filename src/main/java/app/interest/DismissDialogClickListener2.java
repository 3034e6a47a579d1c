package app.interest;

import android.view.View;

import d.b.k.l_2;

/**
 * Only dismisses the dialog. The owner argument is not stored.
 */
public class DismissDialogClickListener2 implements View.OnClickListener
{
    public final l_2 dialog;

    public DismissDialogClickListener2(AvailabilityAdapter owner, l_2 dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
