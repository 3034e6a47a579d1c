/*
 * Shows the top-level menu, whose five entries open the profile, match, meet-people, account and
 * contact screens, plus a close icon that finishes the activity. onCreate sets a left-sliding exit
 * transition, inflates the layout, looks up four row layouts and five labels, and loads bold and
 * regular Montserrat fonts from assets before registering listeners. Each entry handler bolds
 * exactly one label, sets the other four regular, and starts its target. On API 21 and above it
 * passes scene-transition options so the slide exit plays. The match and meet-people entries open
 * submenu activities that repeat this pattern.
 */
package com.lorneto.Activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorneto.R;

public class MainMenuActivity extends AppCompatActivity {
    /**
     * There are only four tappable rows; the about-us entry has no row layout and is clicked
     * through its label view.
     */
    public LinearLayout profileLayout, matchesLayout, meetPeopleLayout, accountLayout;
    /**
     * The five labels act as a one-bold highlight group. Because launching does not finish this
     * activity, the last bolded label is still bold when the user comes back.
     */
    public TextView profileLabel, aboutUsLabel, yourMatchesLabel, meetPeopleLabel, accountLabel;
    public ImageView closeImage;
    public Typeface boldTypeface, regularTypeface;

    /**
     * Sets a 400 ms left-edge decelerating Slide as the window's exit transition, only on API 21
     * and above (SDK_INT > 20), where Slide exists. It plays only for launches that pass
     * scene-transition options.
     */
    public void setupSlideTransition() {
        if (Build.VERSION.SDK_INT > 20) {
            // set the ExitTransition of the calling activity
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.LEFT);
            slide.setDuration(400);
            slide.setInterpolator(new DecelerateInterpolator());
            getWindow().     /* set the exit animation */
                    setExitTransition(slide);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSlideTransition();
        setContentView(R.layout.activity_main_menu);
        profileLayout = (LinearLayout) findViewById(R.id.lineaLayoutYourProfile);
        matchesLayout = (LinearLayout) findViewById(R.id.lineaLayoutYourMatches);
        meetPeopleLayout = (LinearLayout) findViewById(R.id.lineaLayoutMeetPeople);
        accountLayout = (LinearLayout) findViewById(R.id.lineaLayoutAccount);
        profileLabel = (TextView) findViewById(R.id.textViewProfile);
        aboutUsLabel = (TextView) findViewById(R.id.textViewAboutUs);
        yourMatchesLabel = (TextView) findViewById(R.id.textViewYourMatches);
        meetPeopleLabel = (TextView) findViewById(R.id.textViewMeetPeople);
        accountLabel = (TextView) findViewById(R.id.textViewAccount);
        PreferenceManager.getDefaultSharedPreferences(this);
        // Both typefaces come from the app's assets under fonts/; every handler below switches
        // labels between these two instances.
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.otf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");

        closeImage = (ImageView) findViewById(R.id.imageViewClose);
        // Finishing removes this menu from the task, so the activity that launched it shows again.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // For example, tapping the profile row leaves profileLabel bold and aboutUsLabel,
        // accountLabel, meetPeopleLabel and yourMatchesLabel regular. The five handlers differ
        // only in the bolded label and the target class.
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMenuActivity.this, MainProfileMenuActivity.class);
                profileLabel.setTypeface(boldTypeface);
                aboutUsLabel.setTypeface(regularTypeface);
                accountLabel.setTypeface(regularTypeface);
                meetPeopleLabel.setTypeface(regularTypeface);
                yourMatchesLabel.setTypeface(regularTypeface);

                // The scene-transition bundle is what triggers the window's Slide exit.
                // makeSceneTransitionAnimation exists only from API 21, so older versions use a
                // plain start.
                if (Build.VERSION.SDK_INT >= 21) {
                    startActivity(i, ActivityOptions.makeSceneTransitionAnimation(MainMenuActivity.this).toBundle());
                } else {
                    startActivity(i);
                }
            }
        });
        // Opens MainMatchMenuActivity, which sets up its own Slide exit transition in turn.
        matchesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMenuActivity.this, MainMatchMenuActivity.class);
                profileLabel.setTypeface(regularTypeface);
                aboutUsLabel.setTypeface(regularTypeface);
                accountLabel.setTypeface(regularTypeface);
                meetPeopleLabel.setTypeface(regularTypeface);
                yourMatchesLabel.setTypeface(boldTypeface);

                if (Build.VERSION.SDK_INT >= 21) {
                    startActivity(i, ActivityOptions.makeSceneTransitionAnimation(MainMenuActivity.this).toBundle());
                } else {
                    startActivity(i);
                }
            }
        });
        // Opens MainMeetPeopleMenuActivity and bolds only meetPeopleLabel.
        meetPeopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMenuActivity.this, MainMeetPeopleMenuActivity.class);
                profileLabel.setTypeface(regularTypeface);
                aboutUsLabel.setTypeface(regularTypeface);
                accountLabel.setTypeface(regularTypeface);
                meetPeopleLabel.setTypeface(boldTypeface);
                yourMatchesLabel.setTypeface(regularTypeface);

                if (Build.VERSION.SDK_INT >= 21) {
                    startActivity(i, ActivityOptions.makeSceneTransitionAnimation(MainMenuActivity.this).toBundle());
                } else {
                    startActivity(i);
                }
            }
        });
        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMenuActivity.this, MainAccountMenuActivity.class);
                profileLabel.setTypeface(regularTypeface);
                aboutUsLabel.setTypeface(regularTypeface);
                accountLabel.setTypeface(boldTypeface);
                meetPeopleLabel.setTypeface(regularTypeface);
                yourMatchesLabel.setTypeface(regularTypeface);

                if (Build.VERSION.SDK_INT >= 21) {
                    startActivity(i, ActivityOptions.makeSceneTransitionAnimation(MainMenuActivity.this).toBundle());
                } else {
                    startActivity(i);
                }
            }
        });
        // The click target is the label view itself rather than a row layout. It opens
        // MainContactUsActivity and bolds aboutUsLabel.
        aboutUsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMenuActivity.this, MainContactUsActivity.class);
                profileLabel.setTypeface(regularTypeface);
                aboutUsLabel.setTypeface(boldTypeface);
                accountLabel.setTypeface(regularTypeface);
                meetPeopleLabel.setTypeface(regularTypeface);
                yourMatchesLabel.setTypeface(regularTypeface);

                if (Build.VERSION.SDK_INT >= 21) {
                    startActivity(i, ActivityOptions.makeSceneTransitionAnimation(MainMenuActivity.this).toBundle());
                } else {
                    startActivity(i);
                }
            }
        });
    }
}
