/*
 * Shows subscription transactions in a vertical RecyclerView with TransactionDetailAdapter. Unlike
 * the match fragments, the list is an instance field: the no-argument constructor starts it empty
 * and the one-argument constructor stores the given list and logs its size. onCreateView builds a
 * new adapter from that list each time the view is created.
 */
package app.login;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.lorneto.R;

import app.interest.TransactionDetailAdapter;
import app.model.SubscriptionTransaction;

import java.util.ArrayList;

public class TransactionFragment extends Fragment {
    /**
     * Per instance, so a fragment rebuilt through the no-argument constructor shows an empty list.
     */
    public ArrayList<SubscriptionTransaction> transactions;
    public View rootView;
    public RecyclerView recyclerView;
    public String TAG = "TransactionFragment";

    public TransactionFragment() {

        // Starts empty so the adapter always gets a list rather than null.
        transactions = new ArrayList<SubscriptionTransaction>();
    }

    public TransactionFragment(ArrayList<SubscriptionTransaction> strMatchList) {

        transactions = strMatchList;

        // Calling size here means the passed list must not be null, or the constructor throws.
        Log.d(TAG, (new StringBuilder()).append("robin the TransactionFragment ").append(transactions.size()).toString());
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        getArguments();
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {

        rootView = layoutinflater.inflate(R.layout.fragment_transaction_layout, viewgroup, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewTransaction);

        // getContext is the fragment's host context, which is available while the view is being
        // created.
        TransactionDetailAdapter adapter = new TransactionDetailAdapter(getContext(), transactions);

        // The layout manager takes its context from the Facebook SDK, which must already be
        // initialized in this process.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());

        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        return rootView;

    }

}
