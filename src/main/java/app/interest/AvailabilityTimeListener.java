package app.interest;

import android.view.View;
import android.widget.TextView;

import app.media.AppUtils;

/**
 * Submits the captured fromTime and toTime only when owner.pendingToken and owner.pendingUserId
 * differ. Equal values show the same-time message instead.
 */
public class AvailabilityTimeListener implements View.OnClickListener {
    public final AvailabilityAdapter owner;
    public final String fromTime;
    public final String toTime;
    public final TextView errorView;

    public AvailabilityTimeListener(AvailabilityAdapter owner, String fromTime, String toTime, TextView errorView) {
        this.owner = owner;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.errorView = errorView;
    }

    @Override
    public void onClick(View view) {
        // A null pendingToken throws here.
        if (!owner.pendingToken.equals(owner.pendingUserId)) {
            owner.updateAvailability(fromTime, toTime, owner.pendingToken, owner.pendingUserId);
        } else {
            AppUtils.showErrorSnack("Your availability From time and To time cannot be same", errorView);
        }
    }

}
