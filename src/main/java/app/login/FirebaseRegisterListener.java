/*
 * Completes the Firebase account creation started by SocialLoginScreen, holding the email,
 * password and page status of that attempt. It first logs the email and status, then on success
 * closes the progress dialog and opens one of five activities chosen by pageStatus "1" to "5".
 * Every status except "1" also finishes the host activity. On failure it shows a fixed toast, logs
 * the exception and closes the dialog. The screen's firebaseAuth, context and progressDialog are
 * read directly, so the screen must still be attached when the task completes.
 */
package app.login;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.lorneto.Activity.MainAllowLocationMapActivity;
import com.lorneto.Activity.MainHomePageActivity;
import com.lorneto.Activity.MainMobileNumberActivity;
import com.lorneto.Activity.MainRegisterUserActivity;
import com.lorneto.Activity.MainUploadProfileImageActivity;

public class FirebaseRegisterListener  implements OnCompleteListener<AuthResult>
{

    public final SocialLoginScreen registerFragment;
    public final String email;
    public final String password;
    public final String pageStatus;

    public FirebaseRegisterListener(SocialLoginScreen registerFragment, String email, String password, String pageStatus) {
        this.registerFragment = registerFragment;
        this.email = email;
        this.password = password;
        this.pageStatus = pageStatus;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {

        // Both values are logged before the outcome is checked, so they appear in the log for
        // failed attempts too.
        Log.d(registerFragment.logTag, (new StringBuilder()).
                append("robin the createUserWithEmailAndPassword  strEmail ").
                append(email).toString());

        Log.d(registerFragment.logTag, (new StringBuilder()).
                append("robin the createUserWithEmailAndPassword strPageStatus ").
                append(pageStatus).toString());
        // Both branches close the progress dialog, so it never stays up after the task ends.
        if (task.isSuccessful()) {

            Log.d(registerFragment.logTag, "createUserWithEmail:success");
            FirebaseUser user = registerFragment.firebaseAuth.getCurrentUser();
            Log.d(registerFragment.logTag, (new StringBuilder()).
                    append("robin the gmail register is done : ").
                    append(user.getEmail()).toString());
            // The dialog is closed before any activity starts, so it does not remain over the
            // screen being left.
            if (registerFragment.progressDialog.isShowing()) {

                registerFragment.progressDialog.dismiss();

            }

            // pageStatus must not be null. Status "1" opens the mobile number screen and leaves
            // the host running; a value outside "1" to "5" only closes the dialog.
            if (pageStatus.equals("1")) {

                Intent intent = new Intent(registerFragment.context, MainMobileNumberActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (Build.VERSION.SDK_INT >= 21) {
                    registerFragment.startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(registerFragment.getActivity()).toBundle());
                } else {

                    registerFragment.startActivity(intent);

                }

            } else if (pageStatus.equals("2")) {

                Intent intent = new Intent(registerFragment.context, MainAllowLocationMapActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (Build.VERSION.SDK_INT >= 21) {
                    registerFragment.startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(registerFragment.getActivity()).toBundle());
                } else {
                    registerFragment.startActivity(intent);
                }

                // Finishing here, after startActivity, lets the next screen replace the current
                // one instead of stacking on it.
                registerFragment.getActivity().finish();

            } else if (pageStatus.equals("3")) {

                Intent intent = new Intent(registerFragment.context, MainUploadProfileImageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (Build.VERSION.SDK_INT >= 21) {
                    registerFragment.startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(registerFragment.getActivity()).toBundle());
                } else {
                    registerFragment.startActivity(intent);
                }

                registerFragment.getActivity().finish();

            } else if (pageStatus.equals("4")) {

                Intent intent = new Intent(registerFragment.context, MainRegisterUserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (Build.VERSION.SDK_INT >= 21) {
                    registerFragment.startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(registerFragment.getActivity()).toBundle());
                } else {
                    registerFragment.startActivity(intent);
                }

                registerFragment.getActivity().finish();
            } else if (pageStatus.equals("5")) {

                Intent intent = new Intent(registerFragment.context, MainHomePageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (Build.VERSION.SDK_INT >= 21) {
                    registerFragment.startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(registerFragment.getActivity()).toBundle());
                } else {
                    registerFragment.startActivity(intent);
                }

                registerFragment.getActivity().finish();
            }

        } else {

            // If sign in fails, display a message to the user.
            Log.w(registerFragment.logTag, "createUserWithEmail:failure", task.getException());
            // The same message appears for every failure; the real cause is only visible in the
            // log.
            Toast.makeText(registerFragment.context, "User Already Registered with same email id",
                    Toast.LENGTH_SHORT).show();

            Log.d(registerFragment.logTag, (new StringBuilder()).
                    append("robin the gmail register is failed : task.getException() ").
                    append(task.getException()).toString());

            // Closing the dialog here lets the user retry after the toast.
            if (registerFragment.progressDialog.isShowing()) {

                registerFragment.progressDialog.dismiss();
            }
        }
    }
}
