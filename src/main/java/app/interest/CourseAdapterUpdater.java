/*
 * Runs on the UI thread once course names have been fetched. It builds a new dropdown adapter over
 * the collected names, attaches it to the degree autocomplete field and refreshes it.
 */
package app.interest;

import java.util.ArrayList;

public class CourseAdapterUpdater implements Runnable {
    public final ChatHostFragment holder;
    public final ArrayList<String> courseNames;

    public CourseAdapterUpdater(ChatHostFragment holder, ArrayList<String> courseNames) {
        this.holder = holder;
        this.courseNames = courseNames;
    }

    @Override
    public void run() {
        holder.ugDegreeAdapter = new StringFilterAdapter(holder.context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, courseNames);
        holder.ugDegreeAutoComplete.setAdapter(holder.ugDegreeAdapter);
        holder.ugDegreeAdapter.notifyDataSetChanged();
    }
}
