/*
 * Rebuilds the fragment's school dropdown when run: it wraps owner.schoolList in a new
 * StringFilterAdapter, stores that adapter on the fragment, attaches it to the autocomplete field
 * and notifies it of changes.
 */
package app.interest;

public class AdapterSetter implements Runnable {

    public final ChatHostFragment owner;

    public AdapterSetter(ChatHostFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.schoolAdapter = new StringFilterAdapter(owner.context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, owner.schoolList);
        owner.schoolAutoComplete.setAdapter(owner.schoolAdapter);
        owner.schoolAdapter.notifyDataSetChanged();
    }
}
