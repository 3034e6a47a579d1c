/*
 * Click handler that only dismisses the host fragment's call-detail dialog.
 */
package app.interest;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    public final ChatHostFragment holder;

    public DismissDialogClickListener(ChatHostFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.callDetailDialog.dismiss();
    }
}
