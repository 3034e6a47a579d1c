/*
 * Dialog button handler for the splash screen that opens the system location source settings page.
 * It ignores the dialog and the button index, so any button it is set on has the same effect.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.lorneto.Activity.MainSplashActivity;

public class LocationSettingsListener implements DialogInterface.OnClickListener {
    private final MainSplashActivity activity;

    public LocationSettingsListener(MainSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
