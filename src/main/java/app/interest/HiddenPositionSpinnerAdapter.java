package app.interest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Spinner adapter that collapses up to three rows of the drop-down list.
 */
public class HiddenPositionSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * All three start at 0, so position 0 is hidden until setHiddenPositions is called. Passing -1
     * hides nothing for that slot.
     */
    public int hiddenPosition1, hiddenPosition2,hiddenPosition3;

    public HiddenPositionSpinnerAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    // Call this method to set the positions to hide
    public void setHiddenPositions(int position1, int position2, int position3) {
        this.hiddenPosition1 = position1;
        this.hiddenPosition2 = position2;
        this.hiddenPosition3 = position3;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;

        // Hidden rows are always new GONE layouts and never reuse convertView.
        if (position == hiddenPosition1) {
           // Create an empty, hidden view so the position shows nothing
            view = new LinearLayout(getContext());
            view.setVisibility(View.GONE);
        } else if (position == hiddenPosition2){
            // Create an empty, hidden view so the position shows nothing
            view = new LinearLayout(getContext());
            view.setVisibility(View.GONE);
        }
        else if (position == hiddenPosition3){
            // Create an empty, hidden view so the position shows nothing
            view = new LinearLayout(getContext());
            view.setVisibility(View.GONE);
        }
        else {
            // Use the default view for other positions
            view = super.getDropDownView(position, null, parent);
        }

        return view;
    }
}
