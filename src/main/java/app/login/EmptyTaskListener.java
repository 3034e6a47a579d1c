/*
 * Completion listener for a void Task that ignores the result, so success and failure are treated
 * alike.
 */
package app.login;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class EmptyTaskListener implements OnCompleteListener<Void> {
    public EmptyTaskListener(SignInFragment signInFragment) {
    }

    @Override
    public void onComplete(Task<Void> voidTask) {

    }
}
