/*
 * Click handler for the place sheet on the coffee map screen. It turns the holder's first
 * coordinate, its edited name and its place id into a local broadcast for any receiver registered
 * for location_info_object.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorneto.Activity.MainCoffeeLocationMapActivity.SelectedPlaceInfo;

import common.util.ApiHelper;

/**
 * Sends the chosen place as a location_info_object intent through LocalBroadcastManager, then closes the sheet
 * and finishes the activity.
 */
public class LocationSelectedListener implements View.OnClickListener {
    private final SelectedPlaceInfo holder;

    public LocationSelectedListener(SelectedPlaceInfo holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Only latLngs[0] is used, and an empty array throws ArrayIndexOutOfBoundsException.
        // Coordinates are sent as decimal strings, so 12.5 becomes "12.5".
        String strLatitude = String.valueOf(holder.latLngs[0].latitude);
        String strLongitude = String.valueOf(holder.latLngs[0].longitude);

        ApiHelper.logDebug("robin the separated strLatitude ", strLatitude, holder.activity.tag);
        Log.d(holder.activity.tag, "robin the separated strLongitude " + strLongitude);

        Intent intent = new Intent("location_info_object");
        // The name is read from the input field at click time, so whatever text the field holds
        // then is what gets sent.
        intent.putExtra("location_name", holder.nameInput.getText().toString());
        intent.putExtra("location_place_id", holder.placeId);
        intent.putExtra("location_latitude", strLatitude);
        intent.putExtra("location_longitude", strLongitude);
        LocalBroadcastManager.getInstance(holder.activity).sendBroadcast(intent);

        // Dismissing the sheet before finish keeps the dialog window from outliving the activity.
        holder.activity.bottomSheetDialog.dismiss();
        holder.activity.finish();
    }
}
