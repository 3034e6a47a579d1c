/*
 * Shows the meet-people submenu, whose three entries open the availability, waitlisted-match and
 * scheduled-meeting screens. onCreate sets a left-sliding exit transition, inflates the layout,
 * loads bold and regular Montserrat fonts from assets, and binds every view before registering any
 * listener. A tap bolds that entry's label, sets the other two regular, and starts the target. On
 * API 21 and above it passes scene-transition options so the slide plays. No close control is
 * bound in this activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorneto.R;

public class MainMeetPeopleMenuActivity extends AppCompatActivity {
    public LinearLayout availMatchesLayout;
    public LinearLayout markAvailabilityLayout, scheduledMeetingLayout;
    public TextView markAvailabilityLabel, availMatchesLabel, scheduledMeetingLabel;
    public Typeface boldTypeface, regularTypeface;

    /**
     * Sets the same exit transition as the other menus, a 400 ms left-edge decelerating Slide on
     * the window. It is set only when SDK_INT > 20, meaning API 21 and above, where Slide is
     * available.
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
        setContentView(R.layout.activity_meet_people_menu);
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.otf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        // Every view is looked up here, before the listeners are registered, so all the fields a
        // listener reads are already assigned.
        markAvailabilityLabel = (TextView) findViewById(R.id.textViewMarkAvail);
        availMatchesLabel = (TextView) findViewById(R.id.textViewAvailMatches);
        scheduledMeetingLabel = (TextView) findViewById(R.id.textViewScheduledMeeting);
        scheduledMeetingLayout = (LinearLayout) findViewById(R.id.linearLayoutScheduledMeeting);
        markAvailabilityLayout = (LinearLayout) findViewById(R.id.linearLayoutMarkAvailablity);
        availMatchesLayout = (LinearLayout) findViewById(R.id.linearLayoutAvailMatches);
        // For example, tapping this entry sets scheduledMeetingLabel and availMatchesLabel to
        // regular and markAvailabilityLabel to bold. The three listeners differ only in which
        // label is bolded and which activity starts.
        markAvailabilityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMeetPeopleMenuActivity.this, MainMarkYourAvailablityScreenActivity.class);
                scheduledMeetingLabel.setTypeface(regularTypeface);
                availMatchesLabel.setTypeface(regularTypeface);
                markAvailabilityLabel.setTypeface(boldTypeface);
                // The scene-transition bundle is what makes the window's Slide exit play.
                // makeSceneTransitionAnimation only exists from API 21, so older versions get a
                // plain start.
                if (Build.VERSION.SDK_INT >= 21) {
                    startActivity(i, ActivityOptions.makeSceneTransitionAnimation(MainMeetPeopleMenuActivity.this).toBundle());
                } else {
                    startActivity(i);
                }
            }
        });
        availMatchesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMeetPeopleMenuActivity.this, MainWaitListedMatchActivity.class);
                scheduledMeetingLabel.setTypeface(regularTypeface);
                availMatchesLabel.setTypeface(boldTypeface);
                markAvailabilityLabel.setTypeface(regularTypeface);
                if (Build.VERSION.SDK_INT >= 21) {
                    startActivity(i, ActivityOptions.makeSceneTransitionAnimation(MainMeetPeopleMenuActivity.this).toBundle());
                } else {
                    startActivity(i);
                }
            }
        });
        scheduledMeetingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMeetPeopleMenuActivity.this, MainScheduledMeetingActivity.class);
                scheduledMeetingLabel.setTypeface(boldTypeface);
                availMatchesLabel.setTypeface(regularTypeface);
                markAvailabilityLabel.setTypeface(regularTypeface);
                if (Build.VERSION.SDK_INT >= 21) {
                    startActivity(i, ActivityOptions.makeSceneTransitionAnimation(MainMeetPeopleMenuActivity.this).toBundle());
                } else {
                    startActivity(i);
                }
            }
        });
    }
}
