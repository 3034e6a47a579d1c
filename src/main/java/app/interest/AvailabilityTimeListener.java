package app.interest;

import android.view.View;
import android.widget.TextView;

import app.media.AppUtils;

/**
 * Submits the slot (availabilityId, availabilityDate) with owner.pendingFromTime and owner.pendingToTime only when
 * the two times differ. Equal values show the same-time message instead.
 */
public class AvailabilityTimeListener implements View.OnClickListener {
    public final AvailabilityAdapter owner;
    public final String availabilityId;
    public final String availabilityDate;
    public final TextView errorView;

    public AvailabilityTimeListener(AvailabilityAdapter owner, String availabilityId, String availabilityDate, TextView errorView) {
        this.owner = owner;
        this.availabilityId = availabilityId;
        this.availabilityDate = availabilityDate;
        this.errorView = errorView;
    }

    @Override
    public void onClick(View view) {
        // A null pendingFromTime throws here.
        if (!owner.pendingFromTime.equals(owner.pendingToTime)) {
            owner.updateAvailability(availabilityId, availabilityDate, owner.pendingFromTime, owner.pendingToTime);
        } else {
            AppUtils.showErrorSnack("Your availability From time and To time cannot be same", errorView);
        }
    }

}
