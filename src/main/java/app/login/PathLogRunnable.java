/*
 * Runnable that writes the given cursor to the debug log when run.
 */
package app.login;

import android.database.Cursor;
import android.util.Log;

public class PathLogRunnable implements Runnable {
    public final Cursor cursor;

    public PathLogRunnable(SignInFragment signInFragment, Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // Logs the cursor's toString only; the cursor is neither read nor closed.
        Log.d(SignInFragment.TAG, (new StringBuilder()).
                append("robin the 10 issue in getPath cursor ").
                append(cursor).toString());
    }
}
