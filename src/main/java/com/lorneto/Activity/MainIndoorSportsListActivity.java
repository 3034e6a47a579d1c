/*
 * Shows a list of indoor interests with a checkbox beside each label, and sets a label in
 * Montserrat bold while its box is checked and regular otherwise. onCreate loads both typefaces
 * from assets, looks up the five checkbox and label pairs, and gives each box a listener that
 * changes only its own label's typeface. Nothing is saved; the choices exist only as checkbox
 * state.
 */
package com.lorneto.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

public class MainIndoorSportsListActivity extends AppCompatActivity {
    /**
     * Loaded once in onCreate and shared by all five listeners. They are assigned before any
     * listener is attached, so a toggle never sees them unset.
     */
    public Typeface regularTypeface;
    public Typeface boldTypeface;

    /**
     * Each label pairs with the checkbox of the same name. The pairing is set only by which
     * listener changes which label.
     */
    public TextView artLabel, musicLabel, danceLabel, cookingLabel, playingMusicLabel;

    public CheckBox artCheckBox, musicCheckBox, danceCheckBox, playingMusicCheckBox, cookingCheckBox;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_indoor_sports_list);
        // createFromAsset throws if a font file is missing, so both files must be present under
        // fonts/ in assets.
        this.boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.otf");
        this.regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");

        artCheckBox = (CheckBox) findViewById(R.id.checkboxArt);
        musicCheckBox = (CheckBox) findViewById(R.id.checkboxMusic);
        danceCheckBox = (CheckBox) findViewById(R.id.checkboxDance);
        cookingCheckBox = (CheckBox) findViewById(R.id.checkboxCooking);
        playingMusicCheckBox = (CheckBox) findViewById(R.id.checkboxPlayingMusic);
        artLabel = (TextView) findViewById(R.id.textViewArt);
        musicLabel = (TextView) findViewById(R.id.textViewMusic);
        danceLabel = (TextView) findViewById(R.id.textViewDance);
        cookingLabel = (TextView) findViewById(R.id.textViewCooking);
        playingMusicLabel = (TextView) findViewById(R.id.textViewPlayingMusic);


        // Art: checked sets the label bold and unchecked restores regular. Until the first toggle,
        // a label keeps whatever font the layout gives it, because the listener runs only on a
        // change.
        artCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MainIndoorSportsListActivity.this.artLabel.setTypeface(MainIndoorSportsListActivity.this.boldTypeface);
                } else {
                    MainIndoorSportsListActivity.this.artLabel.setTypeface(MainIndoorSportsListActivity.this.regularTypeface);
                }
            }
        });

        // Music: same bold and regular swap, applied to musicLabel only.
        musicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MainIndoorSportsListActivity.this.musicLabel.setTypeface(MainIndoorSportsListActivity.this.boldTypeface);
                } else {
                    MainIndoorSportsListActivity.this.musicLabel.setTypeface(MainIndoorSportsListActivity.this.regularTypeface);
                }
            }
        });

        // Dance: same swap, applied to danceLabel only.
        danceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MainIndoorSportsListActivity.this.danceLabel.setTypeface(MainIndoorSportsListActivity.this.boldTypeface);
                } else {
                    MainIndoorSportsListActivity.this.danceLabel.setTypeface(MainIndoorSportsListActivity.this.regularTypeface);
                }
            }
        });

        // Playing music pairs with playingMusicLabel and is separate from the music box above.
        playingMusicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MainIndoorSportsListActivity.this.playingMusicLabel.setTypeface(MainIndoorSportsListActivity.this.boldTypeface);
                } else {
                    MainIndoorSportsListActivity.this.playingMusicLabel.setTypeface(MainIndoorSportsListActivity.this.regularTypeface);
                }
            }
        });

        // Cooking is wired last, although its views are looked up before playing music. The order
        // has no effect, because each listener touches only its own label.
        cookingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MainIndoorSportsListActivity.this.cookingLabel.setTypeface(MainIndoorSportsListActivity.this.boldTypeface);
                } else {
                    MainIndoorSportsListActivity.this.cookingLabel.setTypeface(MainIndoorSportsListActivity.this.regularTypeface);
                }
            }
        });
    }
}
