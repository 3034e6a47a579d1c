/*
 * Rebuilds the UG and PG institute dropdown adapters from the owner's two institute lists and
 * attaches them to their autocomplete fields. CollegeListCallback posts it to the UI thread once
 * names have been added.
 */
package app.interest;

public class ChatAdaptersRefresher implements Runnable {
    public final ChatHostFragment owner;

    public ChatAdaptersRefresher(ChatHostFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each run creates a new adapter over the current list rather than reusing the previous
        // one.
        owner.ugInstituteAdapter = new StringFilterAdapter(owner.context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, owner.ugInstituteList);
        owner.ugInstituteAutoComplete.setAdapter(owner.ugInstituteAdapter);
        owner. ugInstituteAdapter.notifyDataSetChanged();

        owner.pgInstituteAdapter = new StringFilterAdapter(owner.context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, owner.pgInstituteList);
        owner.pgInstituteAutoComplete.setAdapter(owner.pgInstituteAdapter);
        owner.pgInstituteAdapter.notifyDataSetChanged();
    }
}
