/*
 * Dismisses the given photo popup when its close button is tapped.
 */
package app.media;

import android.view.View;

public class DismissClickListener implements View.OnClickListener{
    public final PhotoFullPopup popup;

    public DismissClickListener(PhotoFullPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
