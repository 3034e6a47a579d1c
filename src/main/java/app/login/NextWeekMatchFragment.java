/*
 * Shows a vertical list of UserAvailability entries in a RecyclerView backed by ActiveChatAdapter.
 * The list lives in a static field, so every instance shares it, and whichever constructor call
 * ran last decides its contents. The view built in onCreateView reads whatever the field holds at
 * that moment.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import app.interest.ActiveChatAdapter;
import app.media.ChatState;
import app.model.UserAvailability;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

public class NextWeekMatchFragment extends Fragment {

    public RecyclerView recyclerView;
    public ActiveChatAdapter adapter;
    /**
     * Because this is static, a fragment recreated through the no-argument constructor still shows
     * the list handed to the last instance made with a list.
     */
    public static List<UserAvailability> matches = new ArrayList<>();
    public View rootView;
    public Context context;

    public NextWeekMatchFragment() {
    }

    public NextWeekMatchFragment(List<UserAvailability> arraylist) {
        // The caller's list object itself becomes the shared list, so whatever the caller later
        // does to it is seen here.
        matches = arraylist;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Kept for onCreateView, which passes it to ChatState.getActivity when building the
        // adapter.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView =  inflater.inflate(R.layout.fragment_next_week_match_layout, container, false);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerViewNextWeekMatch);

        // A new adapter is built on every onCreateView, so a recreated view binds the current
        // contents of the static list.
        adapter = new ActiveChatAdapter(matches, ChatState.getActivity(context));


        LinearLayoutManager llm = new LinearLayoutManager(FacebookSdk.getApplicationContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();


        return rootView;
    }



    @Override
    public void onDetach() {
        super.onDetach();

    }
}
