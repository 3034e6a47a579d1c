/*
 * Shows a list of UserAvailability matches in a vertical RecyclerView with ActiveChatAdapter. The
 * list sits in a static field set by the one-argument constructor and shared by every instance of
 * this class, separate from TodayMatchFragment's list. onAttach keeps the context used to build
 * the adapter in onCreateView.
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

public class TomorrowMatchFragment extends Fragment
{
    /**
     * Static and shared among instances; the no-argument constructor leaves whatever list was set
     * last, or the empty starting list.
     */
    public static List<UserAvailability> matchList = new ArrayList<>();
    public ActiveChatAdapter adapter;
    public View rootView;
    public Context context;
    public RecyclerView recyclerView;

    public TomorrowMatchFragment()
    {
    }

    public TomorrowMatchFragment(List<UserAvailability> strMatchList)
    {

        // Overwrites the shared list for every instance; the list passed in is stored, not copied.
        matchList = strMatchList;
    }

    public void onAttach(Context context)
    {
        super.onAttach(context);

        this.context = context;
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        if (getArguments() != null)
        {

            String mParam1 = getArguments().getString("param1");

            String mParam2 = getArguments().getString("param2");

        }
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {

        rootView = layoutinflater.inflate(R.layout.fragment_tommorow_match_layout, viewgroup, false);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerViewTommorowMatch);

        // Uses the context stored in onAttach, which the fragment lifecycle always runs before
        // onCreateView.
        adapter = new ActiveChatAdapter(matchList, ChatState.getActivity(context));

        // This class does not initialize the Facebook SDK itself, so getApplicationContext here
        // needs it to be initialized earlier in the process.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());

        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        return rootView;

    }

    public void onDetach()
    {

        super.onDetach();

    }
}
