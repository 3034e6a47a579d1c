package app.interest;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorneto.R;

import app.model.InterestSubCategory;

public class InterestToggleListener2 implements View.OnClickListener {
    public final HomeInterestAdapter adapter;
    public final InterestSubCategory category;
    public final HomeInterestAdapter.InterestViewHolder interestViewHolder;

    public InterestToggleListener2(HomeInterestAdapter adapter, InterestSubCategory category, HomeInterestAdapter.InterestViewHolder interestViewHolder) {
        this.adapter = adapter;
        this.category = category;
        this.interestViewHolder = interestViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectedIds.contains(category.getStrInterestSubCategoryID())) {
            interestViewHolder.itemLayout.setBackground(adapter.activity.getResources().getDrawable(R.drawable.ic_interest_not_selected_grey_background));
            adapter.selectedIds.remove(category.getStrInterestSubCategoryID());
            adapter.chosenNames.remove(category.getStrInterestSubCategoryName());
            if (!category.getStrInterestSubCategoryIcon1().isEmpty() || !category.getStrInterestSubCategoryIcon1().equals("")) {
                StringBuilder url = new StringBuilder("http://backend.example/");
                Uri uri = e.c.b.a.a_2.a(category, url);
                e.k.d.a.d_2 imageLoader = e.k.d.a.d_2.a().a(adapter.activity);
                e.k.d.a.e_2 emptyCallback = new e.k.d.a.e_2() {
                    @Override
                    public void a() {
                    }
                    @Override
                    public void b() {
                    }
                };
                imageLoader.a.b(new e.k.d.a.h_2(emptyCallback));
                e.k.d.a.d_2.d.a(uri, interestViewHolder.iconView);
            }
        } else {
            interestViewHolder.itemLayout.setBackground(adapter.activity.getResources().getDrawable(R.drawable.ic_interest_selected_background));
            adapter.selectedIds.add(category.getStrInterestSubCategoryID());
            adapter.chosenNames.add(category.getStrInterestSubCategoryName());
            if (!category.getStrInterestSubCategoryIcon2().isEmpty() || !category.getStrInterestSubCategoryIcon2().equals("")) {
                String url2 = "http://backend.example/" + category.getStrInterestSubCategoryIcon2();
                Uri uri2 = Uri.parse(url2);
                e.k.d.a.d_2 imageLoader2 = e.k.d.a.d_2.a().a(adapter.activity);
                e.k.d.a.e_2 emptyCallback2 = new e.k.d.a.e_2() {
                    @Override
                    public void a() {
                    }
                    @Override
                    public void b() {
                    }
                };
                imageLoader2.a.b(new e.k.d.a.h_2(emptyCallback2));
                e.k.d.a.d_2.d.a(uri2, interestViewHolder.iconView);
            }
        }

        String chosenNamesList = "";
        for (int i = 0; i < adapter.chosenNames.size(); i++) {
            if (i == 0) {
                chosenNamesList = adapter.chosenNames.get(i);
            } else {
                chosenNamesList = chosenNamesList + "," + adapter.chosenNames.get(i);
            }
        }

        Intent intent = new Intent("music_interest_object");
        intent.putExtra("music_interest_name", chosenNamesList);
        intent.putExtra("music_interest_id", adapter.selectedIds.toString());
        d.s.a.a_2.a(adapter.activity).a(intent);
    }
}
