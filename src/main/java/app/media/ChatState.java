/*
 * Holds a static flag that the chat-opening screens share, and two static helpers. The first
 * helper converts degrees to radians. The second finds the Activity behind a Context.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Chat state shared by the screens that open a chat, and two helpers they use.
 */
public class ChatState {
    /**
     * True until a chat screen has been opened from a match; the screens that open one clear it.
     */
    public static boolean isIntentOpenFirstTime = true;

    /**
     * For example, 180 degrees gives 180 × π / 180 = π.
     */
    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    /**
     * Walks the ContextWrapper chain to the first Activity, or null when there is none.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                // A wrapper that is not an Activity is unwrapped one level through its base
                // context, and the search repeats on that context.
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }

        // Reached for a Context that is not a ContextWrapper, so no Activity can be found from it.
        return null;
    }
}
