/*
 * Runs on the UI thread. It shows message as a long toast and, when updateFlag is "1", sends a
 * chat message saying that the host's user, name capitalized, updated the work card.
 * chatHost.context must be a MainChatMessageActivity for that branch.
 */
package app.interest;

import android.widget.Toast;

import app.media.AppUtils;

import com.lorneto.Activity.MainChatMessageActivity;

public class WorkCardUpdateRunnable implements Runnable {
    public final ChatHostFragment chatHost;
    public final String message;
    public final String updateFlag;

    public WorkCardUpdateRunnable(ChatHostFragment chatHost, String message, String updateFlag) {
        this.chatHost = chatHost;
        this.message = message;
        this.updateFlag = updateFlag;
    }

    @Override
    public void run() {
        Toast.makeText(chatHost.context, message, Toast.LENGTH_LONG).show();
        // Any other flag, such as "0", only shows the toast. A null flag throws here.
        if (updateFlag.equals("1")) {
            ((MainChatMessageActivity) chatHost.context).sendChatMessage(AppUtils.capitalize(chatHost.userName) + " Updated Work Card",
                    "false", "false", "false","true", "2",
                    " You Updated Work Card","","0");
        }
    }
}
