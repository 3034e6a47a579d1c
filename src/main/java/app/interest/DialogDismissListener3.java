/*
 * Resets both isEducationCardShown and isEducationCardOpen on the shared ChatHostFragment whenever
 * its dialog closes, whatever caused the dismissal.
 */
package app.interest;

import android.content.DialogInterface;

// Dialog dismiss listener
public class DialogDismissListener3 implements DialogInterface.OnDismissListener {
    public final ChatHostFragment messageChatAdapter;

    public DialogDismissListener3(ChatHostFragment adapterInstance) {
        this.messageChatAdapter = adapterInstance;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        messageChatAdapter.isEducationCardShown = false;
        messageChatAdapter.isEducationCardOpen = false;
    }
}
