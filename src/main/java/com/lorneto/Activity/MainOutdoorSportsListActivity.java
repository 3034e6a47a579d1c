/*
 * Shows a list of outdoor sports, each a checkbox paired with its own label, and bolds a label
 * while its checkbox is checked. onCreate looks up the six checkbox and label pairs and loads the
 * bold and regular Montserrat fonts once from assets. It then attaches one listener per checkbox
 * that swaps only its own label's typeface. The two typefaces are shared by all six listeners, and
 * nothing on this screen saves or sends the selections.
 */
package com.lorneto.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

public class MainOutdoorSportsListActivity extends AppCompatActivity {
    public CheckBox cyclingCheckBox;
    public CheckBox golfCheckBox;
    public CheckBox horseRidingCheckBox;
    public CheckBox footballCheckBox;
    public CheckBox volleyballCheckBox;
    public CheckBox swimmingCheckBox;
    public TextView cyclingLabel;
    public TextView golfLabel;
    public TextView horseRidingLabel;
    public TextView footballLabel;
    public TextView volleyballLabel;
    public TextView swimmingLabel;
    /**
     * Set in onCreate before any listener is attached; every listener reads these two fields, so
     * they must be loaded first.
     */
    public Typeface boldTypeface;
    public Typeface regularTypeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_outdoor_sports_list);
        cyclingCheckBox =  findViewById(R.id.checkboxCycling);
        golfCheckBox = findViewById(R.id.checkboxGolf);
        horseRidingCheckBox =  findViewById(R.id.checkboxHorseRiding);
        footballCheckBox =  findViewById(R.id.checkboxFootball);
        volleyballCheckBox = findViewById(R.id.checkboxVolleyball);
        swimmingCheckBox =  findViewById(R.id.checkboxSwimming);

        cyclingLabel =  findViewById(R.id.textViewCycling);
        golfLabel =  findViewById(R.id.textViewGolf);
        horseRidingLabel =  findViewById(R.id.textViewHorseRiding);
        footballLabel =  findViewById(R.id.textViewFootball);
        volleyballLabel =  findViewById(R.id.textViewVolleyball);
        swimmingLabel =  findViewById(R.id.textViewSwimming);

        // createFromAsset reads from the app's assets folder, so these paths must match the
        // bundled font files exactly.
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.otf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");

        // The listener fires only on a change, so a label keeps its layout typeface until its
        // checkbox is first toggled. After that, checking applies bold and unchecking applies
        // regular.
        cyclingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {

                if (isChecked) {
                    cyclingLabel.setTypeface(boldTypeface);
                } else {
                    cyclingLabel.setTypeface(regularTypeface);
                }
            }
        });

       // Golf follows the same pattern: its label is bold while checked and regular while
       // unchecked.
       golfCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    golfLabel.setTypeface(boldTypeface);
                } else {
                    golfLabel.setTypeface(regularTypeface);
                }

            }

        });
        // Horse riding repeats the pattern, touching only its own label.
        horseRidingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {

                if (isChecked) {
                    horseRidingLabel.setTypeface(boldTypeface);
                } else {
                    horseRidingLabel.setTypeface(regularTypeface);
                }
            }

        });

       // Football repeats the pattern, touching only its own label.
       footballCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    footballLabel.setTypeface(boldTypeface);
                } else {
                    footballLabel.setTypeface(regularTypeface);
                }
            }

        });
        // Volleyball repeats the pattern, touching only its own label.
        volleyballCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    volleyballLabel.setTypeface(boldTypeface);
                } else {
                    volleyballLabel.setTypeface(regularTypeface);
                }

            }

        });
       // Swimming is the last pair; like the others, its label returns to regular as soon as it is
       // unchecked.
       swimmingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    swimmingLabel.setTypeface(boldTypeface);
                } else {
                    swimmingLabel.setTypeface(regularTypeface);
                }

            }

        });
    }
}
