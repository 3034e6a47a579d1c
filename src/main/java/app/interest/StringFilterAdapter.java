/*
 * ArrayAdapter of strings whose filter keeps the items that contain the typed text, ignoring
 * letter case. items is the list the adapter shows, and each filter result replaces it wholesale.
 * originalItems is a snapshot taken at construction, and every filter pass searches that snapshot.
 * ItemFilter.performFiltering builds the result on Filter's worker thread, and publishResults then
 * swaps the shown list and notifies observers.
 */
package app.interest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public class StringFilterAdapter extends ArrayAdapter implements Filterable {
    /**
     * Created on the first getFilter call and reused for every later query.
     */
    public ItemFilter filter;
    /**
     * Starts as the caller's own list object, cast to ArrayList, so a List of another class throws
     * ClassCastException. After the first filter result it is a separate list.
     */
    public ArrayList<String> items;
    /**
     * Snapshot of the full list. Later changes to the caller's list are not seen by filtering.
     */
    public ArrayList<String> originalItems;

    public StringFilterAdapter(Context mContext, int layoutResourceId, int textViewResourceId, List list) {
        super(mContext, layoutResourceId, textViewResourceId, list);
        this.items = (ArrayList) list;
        this.originalItems = new ArrayList(this.items);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the currently filtered list. A non-String element throws ClassCastException here.
        return (String) this.items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // ArrayAdapter's view creation fetches each row's text through the overridden getItem, so
        // rows follow the filtered list.
        return super.getView(position, view, parent);
    }

    @Override
    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new ItemFilter();
        }
        return this.filter;
    }

    public class ItemFilter extends Filter {
        // Guards the copies of the unfiltered list.
        public Object lock = new Object();

        private ItemFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence cs) {
            FilterResults results = new FilterResults();
            if (StringFilterAdapter.this.originalItems == null) {
                synchronized (this.lock) {
                    StringFilterAdapter.this.originalItems = new ArrayList(StringFilterAdapter.this.items);
                }
            }
            // A null or empty query returns a fresh copy of every original item.
            if (cs == null || cs.length() == 0) {
                synchronized (this.lock) {
                    ArrayList<String> list = new ArrayList(StringFilterAdapter.this.originalItems);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Matches anywhere in the item, not only at the start. For example, the query "an"
                // keeps both "Banana" and "Andes".
                String prefixString = cs.toString().toLowerCase();
                ArrayList<String> unfilteredValues = StringFilterAdapter.this.originalItems;
                int count = unfilteredValues.size();
                ArrayList<String> newValues = new ArrayList(count);
                for (int i = 0; i < count; i++) {
                    String item = (String) unfilteredValues.get(i);
                    if (item.toLowerCase().contains(prefixString)) {
                        newValues.add(item);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                StringFilterAdapter.this.items = (ArrayList) results.values;
            } else {
                StringFilterAdapter.this.items = new ArrayList();
            }
            // An empty result calls notifyDataSetInvalidated instead of notifyDataSetChanged.
            if (results.count > 0) {
                StringFilterAdapter.this.notifyDataSetChanged();
            } else {
                StringFilterAdapter.this.notifyDataSetInvalidated();
            }
        }
    }
}
