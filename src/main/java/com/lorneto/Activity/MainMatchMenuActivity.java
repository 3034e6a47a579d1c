/*
 * Shows the matches submenu and sends each entry to its own screen: a tap bolds that entry's
 * label, sets the other tracked labels to the regular font, and starts the target activity.
 * onCreate sets a left-sliding exit transition, inflates the layout and loads the two Montserrat
 * typefaces from assets. It then looks up the views and registers their click listeners. On API 21
 * and above, the availability, waitlisted-matches and scheduled-meeting entries launch with
 * scene-transition options so the slide plays. The preferences and chat entries always use a plain
 * start, and the close icon finishes the activity.
 */
package com.lorneto.Activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorneto.R;

public class MainMatchMenuActivity extends AppCompatActivity {
    /**
     * View references are looked up once in onCreate and read later by the click listeners
     * registered there.
     */
    public LinearLayout matchPreferencesLayout, availMatchesLayout;
    public LinearLayout scheduledMeetingLayout, markAvailabilityLayout;
    public ImageView closeImage;
    public TextView preferencesLabel, chatLabel, markAvailabilityLabel, availMatchesLabel, scheduledMeetingLabel;
    /**
     * Both typefaces are loaded in onCreate; highlighting an entry swaps a label between these two
     * instances.
     */
    public Typeface boldTypeface, regularTypeface;

    /**
     * Builds a 400 ms left-edge Slide with decelerating motion and sets it as the window's exit
     * transition, so it plays when this activity starts another with scene-transition options.
     * SDK_INT > 20 is the same test as API 21 and above, the level where android.transition.Slide
     * exists; below it no transition is set.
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
        // Runs right after super.onCreate, so the exit transition is in place before any entry can
        // launch another screen.
        setupSlideTransition();
        setContentView(R.layout.activity_match_menu);
        preferencesLabel = (TextView) findViewById(R.id.textViewMatchPreferences);
        matchPreferencesLayout = (LinearLayout) findViewById(R.id.linearLayoutMatchPreferences);
        chatLabel = (TextView) findViewById(R.id.textViewChatLabel);
        // Fonts are read from the app's assets under fonts/, and every label highlight below
        // reuses these two objects.
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.otf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        closeImage = (ImageView) findViewById(R.id.imageViewClose);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This listener reads scheduledMeetingLabel, availMatchesLabel and markAvailabilityLabel,
        // which are assigned further down in onCreate; that works because onClick runs only after
        // onCreate has returned.
        matchPreferencesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMatchMenuActivity.this, MainPartnerPreferenceActivity.class);
                // Passes this screen's name under the key activity_name for the started activity
                // to read.
                i.putExtra("activity_name", "MainMatchMenuActivity");
                // chatLabel is not among the labels reset here, so it keeps whatever typeface it
                // already has.
                preferencesLabel.setTypeface(boldTypeface);
                scheduledMeetingLabel.setTypeface(regularTypeface);
                availMatchesLabel.setTypeface(regularTypeface);
                markAvailabilityLabel.setTypeface(regularTypeface);
                // Started without scene-transition options, so the slide exit transition does not
                // play for this entry.
                startActivity(i);
            }
        });
        // Changes only chatLabel's typeface: the four menu labels keep their current fonts, and
        // the launch uses no scene transition.
        chatLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMatchMenuActivity.this, MainHomePageActivity.class);
                chatLabel.setTypeface(boldTypeface);
                startActivity(i);
            }
        });
        markAvailabilityLabel = (TextView) findViewById(R.id.textViewMarkAvail);
        availMatchesLabel = (TextView) findViewById(R.id.textViewAvailMatches);
        scheduledMeetingLabel = (TextView) findViewById(R.id.textViewScheduledMeeting);
        scheduledMeetingLayout = (LinearLayout) findViewById(R.id.linearLayoutScheduledMeeting);
        markAvailabilityLayout = (LinearLayout) findViewById(R.id.linearLayoutMarkAvailablity);
        availMatchesLayout = (LinearLayout) findViewById(R.id.linearLayoutAvailMatches);
        // The next three listeners share one pattern: bold their own label, set the other three
        // tracked labels regular, then launch. For example, tapping this entry leaves
        // preferencesLabel, scheduledMeetingLabel and availMatchesLabel regular and
        // markAvailabilityLabel bold.
        markAvailabilityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMatchMenuActivity.this, MainMarkYourAvailablityScreenActivity.class);
                preferencesLabel.setTypeface(regularTypeface);
                scheduledMeetingLabel.setTypeface(regularTypeface);
                availMatchesLabel.setTypeface(regularTypeface);
                markAvailabilityLabel.setTypeface(boldTypeface);
                // On API 21 and above, the scene-transition bundle makes the window's Slide exit
                // play. ActivityOptions.makeSceneTransitionAnimation only exists from API 21, so
                // older versions fall back to a plain start.
                if (Build.VERSION.SDK_INT >= 21) {
                    startActivity(i, ActivityOptions.makeSceneTransitionAnimation(MainMatchMenuActivity.this).toBundle());
                } else {
                    startActivity(i);
                }
            }
        });
        availMatchesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMatchMenuActivity.this, MainWaitListedMatchActivity.class);
                preferencesLabel.setTypeface(regularTypeface);
                scheduledMeetingLabel.setTypeface(regularTypeface);
                availMatchesLabel.setTypeface(boldTypeface);
                markAvailabilityLabel.setTypeface(regularTypeface);
                if (Build.VERSION.SDK_INT >= 21) {
                    startActivity(i, ActivityOptions.makeSceneTransitionAnimation(MainMatchMenuActivity.this).toBundle());
                } else {
                    startActivity(i);
                }
            }
        });
        scheduledMeetingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMatchMenuActivity.this, MainScheduledMeetingActivity.class);
                preferencesLabel.setTypeface(regularTypeface);
                scheduledMeetingLabel.setTypeface(boldTypeface);
                availMatchesLabel.setTypeface(regularTypeface);
                markAvailabilityLabel.setTypeface(regularTypeface);
                if (Build.VERSION.SDK_INT >= 21) {
                    startActivity(i, ActivityOptions.makeSceneTransitionAnimation(MainMatchMenuActivity.this).toBundle());
                } else {
                    startActivity(i);
                }
            }
        });
    }
}
