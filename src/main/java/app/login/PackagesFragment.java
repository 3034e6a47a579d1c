/*
 * Lists subscription packages in a RecyclerView through PackageDetailsAdapter. It hands the
 * adapter the StringTripleCallback, so row actions reach whoever created the fragment. Both the
 * callback and the list arrive only through the two-argument constructor; the no-argument one
 * leaves an empty list and a null callback.
 */
package app.login;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import app.callback.StringTripleCallback;
import app.interest.PackageDetailsAdapter;
import app.model.PackageItem;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.facebook.FacebookSdk;

import java.util.ArrayList;

public class PackagesFragment extends Fragment {

    public View rootView;

    public RecyclerView recyclerView;

    public ArrayList<PackageItem> packages;

    public String TAG = "PackagesFragment";

    /**
     * Passed to the adapter unchanged, and null when the no-argument constructor was used.
     */
    public StringTripleCallback packageSelector;

    public PackagesFragment()
    {
        packages = new ArrayList<>();
    }

    /**
     * items must not be null, since its size is logged straight away.
     */
    public PackagesFragment(StringTripleCallback callback, ArrayList<PackageItem> items)
    {
        packageSelector = callback;
        packages = items;
        Log.d(TAG, "alex the PackagesFragment " + packages.size());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView =  inflater.inflate(R.layout.fragment_package_layout, container, false);

        TextView textViewSubscribeNow = (TextView)rootView.findViewById(R.id.textViewSubscribeNow);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerViewPackage);

        // The adapter receives the same list object held in packages, so both see the same
        // entries.
        PackageDetailsAdapter adapter = new PackageDetailsAdapter(getContext(), packages, packageSelector);


        LinearLayoutManager llm = new LinearLayoutManager(FacebookSdk.getApplicationContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();


        return rootView;
    }
}
