/*
 * Dialog button handler for the coffee invite screen that opens the system location source
 * settings. It ignores both the dialog and the index of the pressed button.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.lorneto.Activity.MainChatSendCoffeeInviteActivity;

public class CoffeeInviteSettingsListener implements DialogInterface.OnClickListener {

    private final MainChatSendCoffeeInviteActivity activity;

    public CoffeeInviteSettingsListener(MainChatSendCoffeeInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
