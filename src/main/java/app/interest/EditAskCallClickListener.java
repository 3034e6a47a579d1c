/*
 * Click handler that opens the edit screen for one invitation and closes the host's call detail
 * dialog. The invitation id travels as the "invitation_id" extra. The host's maxSkills value
 * serves as the request code, so the host's activity gets the result back under that code.
 */
package app.interest;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.lorneto.Activity.MainEditAskCallScreenActivity;

public class EditAskCallClickListener implements View.OnClickListener {

    public final ChatHostFragment host;
    public final String invitationId;

    public EditAskCallClickListener(ChatHostFragment host, String invitationId) {
        this.host = host;
        this.invitationId = invitationId;
    }

    @Override
    public void onClick(View view) {
        // host.context is cast to Activity on both branches, so it must be an Activity or the
        // click throws ClassCastException.
        Intent intent = new Intent(host.context, MainEditAskCallScreenActivity.class);
        intent.putExtra("invitation_id", invitationId);
        // From API 21 the launch carries a scene transition bundle built from the host's activity;
        // older versions start without it.
        if (Build.VERSION.SDK_INT >= 21) {
            // Check API level...
            Context context = host.context;
            ((Activity) context).startActivityForResult(intent, host.maxSkills, ActivityOptions.makeSceneTransitionAnimation(host.getActivity(context)).toBundle());
        }
        else {
            // Just intent as usual
            ((Activity) host.context).startActivityForResult(intent, host.maxSkills);
        }
        // Runs after either launch branch, so the dialog closes once the new screen has been
        // requested.
        host.callDetailDialog.dismiss();
    }
}
