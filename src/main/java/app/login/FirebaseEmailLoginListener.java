/*
 * Completes a Firebase email sign-in started from SignInFragment and routes the user on. On
 * success it logs the current user's email and opens one of five activities chosen by userType "1"
 * to "5", each with FLAG_ACTIVITY_CLEAR_TOP and a scene transition where supported. For every type
 * except "1" the host activity is then finished. On failure it only shows a short toast and logs
 * the exception.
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

public class FirebaseEmailLoginListener implements OnCompleteListener<AuthResult> {
    public final SignInFragment loginFragment;
    public final String userType;

    public FirebaseEmailLoginListener(SignInFragment loginFragment, String userType) {
        this.loginFragment = loginFragment;
        this.userType = userType;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // Only a successful task reaches the routing below; the failure branch never starts an
        // activity.
        if (task.isSuccessful()) {

            Log.d(loginFragment.TAG, "createUserWithEmail:success");
            // getCurrentUser is read after the task succeeds, so it reflects the user who just
            // signed in.
            FirebaseUser user = loginFragment.firebaseAuth.getCurrentUser();

            Log.d(loginFragment.TAG, (new StringBuilder()).
                    append("robin the gmail register is done : ").
                    append(user.getEmail()).toString());

            // userType must not be null, because equals is called on it. A value other than "1" to
            // "5" matches no branch, so nothing opens and the screen stays as it is.
            if (userType.equals("1")) {

                Intent intent = new Intent(loginFragment.context, MainMobileNumberActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // makeSceneTransitionAnimation is only available from API 21, so older devices
                // fall back to a plain start.
                if (Build.VERSION.SDK_INT >= 21) {
                    loginFragment.startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(loginFragment.getActivity()).toBundle());
                } else {
                    loginFragment.startActivity(intent);
                }

            } else if (userType.equals("2")) {

                // Same launch pattern as above, with the map activity as the target.
                Intent intent = new Intent(loginFragment.context, MainAllowLocationMapActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (Build.VERSION.SDK_INT >= 21) {
                    loginFragment.startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(loginFragment.getActivity()).toBundle());
                } else {
                    loginFragment.startActivity(intent);
                }

                // Finishing the host removes the sign-in screen from the back stack; type "1"
                // skips this, so the user can go back to it.
                loginFragment.getActivity().finish();

            } else if (userType.equals("3")) {

                Intent intent = new Intent(loginFragment.context, MainUploadProfileImageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (Build.VERSION.SDK_INT >= 21) {
                    loginFragment.startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(loginFragment.getActivity()).toBundle());
                } else {
                    loginFragment.startActivity(intent);
                }

                loginFragment.getActivity().finish();

            } else if (userType.equals("4")) {

                Intent intent = new Intent(loginFragment.context, MainRegisterUserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (Build.VERSION.SDK_INT >= 21) {
                    loginFragment.startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(loginFragment.getActivity()).toBundle());
                } else {
                    loginFragment.startActivity(intent);
                }

                loginFragment.getActivity().finish();
            } else if (userType.equals("5")) {

                Intent intent = new Intent(loginFragment.context, MainHomePageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (Build.VERSION.SDK_INT >= 21) {
                    loginFragment.startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(loginFragment.getActivity()).toBundle());
                } else {
                    loginFragment.startActivity(intent);
                }

                loginFragment.getActivity().finish();
            }

        } else {
            // If sign in fails, display a message to the user.
            Log.w(loginFragment.TAG, "createUserWithEmail:failure", task.getException());
            // The toast text is fixed; the actual exception goes only to the log lines around it.
            Toast.makeText(loginFragment.context, "Authentication failed.",
                    Toast.LENGTH_SHORT).show();

            Log.d(loginFragment.TAG, (new StringBuilder()).
                    append("robin the gmail register is failed : task.getException() ").
                    append(task.getException()).toString());

        }
    }
}
