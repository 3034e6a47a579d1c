/*
 * Shows a list of UserAvailability matches in a vertical RecyclerView backed by ActiveChatAdapter.
 * The list lives in a static field set by the one-argument constructor, so every instance shows
 * the most recently supplied list. onAttach stores the context that onCreateView later uses to
 * initialize the Facebook SDK and build the adapter. The adapter is created on each view creation
 * from that static list.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.lorneto.R;

import app.interest.ActiveChatAdapter;
import app.media.ChatState;
import app.model.UserAvailability;

import java.util.ArrayList;
import java.util.List;

public class TodayMatchFragment extends Fragment {

    /**
     * Static, so it is shared by all instances and survives re-creation through the no-argument
     * constructor; it starts as an empty list.
     */
    public static List<UserAvailability> matchList = new ArrayList<>();
    public ActiveChatAdapter adapter;
    public View rootView;
    public Context context;
    public RecyclerView recyclerView;

    public TodayMatchFragment(List<UserAvailability> strMatchList) {

        // Replaces the shared list for every instance, not just this one; the list is stored, not
        // copied.
        matchList = strMatchList;
    }

    public TodayMatchFragment() {
    }

    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for onCreateView; the lifecycle calls onAttach before onCreateView, so it is set by
        // then.
        this.context = context;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (getArguments() != null) {


            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");

        }
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {

        rootView = layoutinflater.inflate(R.layout.fragment_today_match_layout, viewgroup, false);

        // The SDK is initialized before getApplicationContext is called a few lines below, which
        // depends on it.
        FacebookSdk.sdkInitialize(context);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewTodayMatch);

        // ChatState.getActivity turns the stored context into what the adapter needs; the adapter
        // gets the shared list itself.
        adapter = new ActiveChatAdapter(matchList, ChatState.getActivity(context));

        // The layout manager gets the application context from the Facebook SDK instead of the
        // fragment context.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());

        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);

        // Called after setAdapter, so the list is drawn with its current contents.
        adapter.notifyDataSetChanged();

        return rootView;

    }

    public void onDetach() {

        super.onDetach();

    }
}
