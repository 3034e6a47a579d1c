/*
 * Click handler on an availability row that asks for confirmation before deleting. It builds a
 * custom alert dialog with a fixed title, subtitle and yes label, and gives it an animation style
 * and a transparent window. The yes button gets the dialog and the slot's id, the no button gets
 * the dialog, and only then is the dialog shown.
 */
package app.interest;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.model.AvailabilitySlot;

import com.lorneto.R;
import androidx.appcompat.app.AlertDialog;

public class DeleteAvailabilityDialogListener implements View.OnClickListener {
    public final AvailabilityAdapter fragment;
    public final AvailabilitySlot availability;

    public DeleteAvailabilityDialogListener(AvailabilityAdapter fragment, AvailabilitySlot availability) {
        this.fragment = fragment;
        this.availability = availability;
    }

    @Override
    public void onClick(View v) {
        // The slot id is read when the click happens and passed to the yes handler, which runs
        // later.
        final String strUserAvailID = availability.getStrUserAvailID();

        final AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(fragment.context);
        // The adapter's context is cast to Activity to get its layout inflater; a null root is
        // passed because the dialog provides the parent view.
        final View deleteView = ((Activity) fragment.context)
                .getLayoutInflater().inflate(R.layout.dialog_delete_account, null);
        final Button btnDeleteYes = (Button) deleteView.findViewById(R.id.btnYes);
        final Button btnDeleteNo = (Button) deleteView.findViewById(R.id.btnNo);
        final TextView mTextViewTitle = (TextView) deleteView.findViewById(R.id.textViewTitle);
        final TextView mTextViewSubTitle = (TextView) deleteView.findViewById(R.id.textViewSubTitle);
        final String strTitle = "Time Availability";
        mTextViewTitle.setText(strTitle);
        final String strSubTitle = "You need to Delete you Availability Time";
        mTextViewSubTitle.setText(strSubTitle);
        String strYes = "Yes";
        btnDeleteYes.setText(strYes);
        deleteBuilder.setView(deleteView);
        // The dialog is created before its window is changed, because getWindow only returns the
        // window after create.
        final AlertDialog deleteDialog = deleteBuilder.create();
        deleteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A ColorDrawable with value 0 is fully transparent, so only the inflated layout's own
        // background shows.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The handlers are attached before show() so the buttons work from the first frame.
        btnDeleteYes.setOnClickListener(new DialogDismissClickListener(fragment, deleteDialog, strUserAvailID));
        btnDeleteNo.setOnClickListener(new DismissDialogClickListener2(fragment, deleteDialog));
        deleteDialog.show();
    }
}
