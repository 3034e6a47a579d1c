// Stand-in for com.google.android.libraries.places.widget.AutocompleteSupportFragment (Places SDK; no served
// version has this API): a search field; the places of backend.PlaceTable whose name or address contains the typed
// text (any case) are listed below it, and a click on one hands that place (with the fields set through
// setPlaceFields) to the PlaceSelectionListener and puts its name in the field.
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.PlaceTable;

public class AutocompleteSupportFragment extends Fragment {
    private List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;
    private EditText searchField;
    private LinearLayout suggestions;

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = placeFields;
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        searchField = new EditText(inflater.getContext());
        searchField.setHint("Search");
        searchField.setSingleLine(true);
        suggestions = new LinearLayout(inflater.getContext());
        suggestions.setOrientation(LinearLayout.VERTICAL);
        layout.addView(searchField);
        layout.addView(suggestions);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showMatches(s.toString());
            }
        });
        return layout;
    }

    private void showMatches(String text) {
        suggestions.removeAllViews();
        String typed = text.trim().toLowerCase(Locale.ROOT);
        if (typed.isEmpty()) {
            return;
        }
        for (final PlaceTable.Place row : PlaceTable.PLACES) {
            if (row.name.toLowerCase(Locale.ROOT).contains(typed)
                    || row.address.toLowerCase(Locale.ROOT).contains(typed)) {
                TextView item = new TextView(getContext());
                item.setText(row.name);
                item.setPadding(24, 16, 24, 16);
                item.setOnClickListener(v -> select(row));
                suggestions.addView(item);
            }
        }
    }

    private void select(PlaceTable.Place row) {
        searchField.setText(row.name);
        suggestions.removeAllViews();
        // Here onError is never called; the real fragment calls it when the search fails or the
        // user cancels it.
        if (listener != null) {
            listener.onPlaceSelected(Place.of(row, placeFields));
        }
    }
}
