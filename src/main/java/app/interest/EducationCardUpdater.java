/*
 * Runnable that acts only when statusFlag is exactly "1": it posts a chat message through the
 * fragment's context, which must be a MainChatMessageActivity or the cast fails, and then closes
 * the fragment's educationCardDialog; any other flag does nothing.
 */
package app.interest;

import com.lorneto.Activity.MainChatMessageActivity;

import app.media.AppUtils;

// Runnable to update education card UI
public class EducationCardUpdater implements Runnable {
    public final ChatHostFragment messageChatAdapter;
    public final String statusFlag;

    public EducationCardUpdater(ChatHostFragment adapterInstance, String statusFlag) {
        this.messageChatAdapter = adapterInstance;
        this.statusFlag = statusFlag;
    }

    @Override
    public void run() {
        if (statusFlag.equals("1")) {
            ((MainChatMessageActivity) messageChatAdapter.context).sendChatMessage(
                AppUtils.capitalize(messageChatAdapter.userName) + " Updated Education Card",
                "false", "false", "false", "true", "1",
                " You Updated Education Card", "", "0"
            );

            // Checking isShowing first skips the dismiss when the dialog has already been closed.
            if (messageChatAdapter.educationCardDialog.isShowing()) {
                messageChatAdapter.educationCardDialog.dismiss();
            }
        }
    }
}
