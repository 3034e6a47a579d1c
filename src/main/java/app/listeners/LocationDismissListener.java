/*
 * Click listener that closes the bottom sheet dialog owned by the activity the SelectedPlaceInfo
 * holder points to. The activity itself stays open.
 */
package app.listeners;

import android.view.View;

import com.lorneto.Activity.MainCoffeeLocationMapActivity.SelectedPlaceInfo;

public class LocationDismissListener implements View.OnClickListener {
    private final SelectedPlaceInfo holder;

    public LocationDismissListener(SelectedPlaceInfo holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.activity.bottomSheetDialog.dismiss();
    }
}
