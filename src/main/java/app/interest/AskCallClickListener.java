/*
 * Opens the edit-ask-call screen for one invitation and then closes the call detail dialog that
 * holds the button. The host's context must be an Activity, because it is cast to one to start the
 * screen for a result.
 */
package app.interest;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.lorneto.Activity.MainEditAskCallScreenActivity;

public class AskCallClickListener implements View.OnClickListener {

    public final ChatHostFragment parentDialog;
    public final String invitationId;

    public AskCallClickListener(ChatHostFragment parentDialog, String invitationId) {
        this.parentDialog = parentDialog;
        this.invitationId = invitationId;
    }

    @Override
    public void onClick(View v) {
        Intent editAskCallScreenActivity = new Intent(parentDialog.context, MainEditAskCallScreenActivity.class);
        editAskCallScreenActivity.putExtra("invitation_id", invitationId);
        // On API 21 and up the launch carries a scene-transition bundle. In both branches the
        // request code is the host's maxSkills value, which the activity's result handler
        // receives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(parentDialog.getActivity(parentDialog.context));
            ((Activity) parentDialog.context).startActivityForResult(editAskCallScreenActivity, parentDialog.maxSkills, options.toBundle());
        } else {
            ((Activity) parentDialog.context).startActivityForResult(editAskCallScreenActivity, parentDialog.maxSkills);
        }
        parentDialog.callDetailDialog.dismiss();
    }
}
