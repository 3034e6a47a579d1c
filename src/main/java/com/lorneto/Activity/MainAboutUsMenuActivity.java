/*
 * Shows the about-us menu screen and opens the contact-us screen when its row is tapped. On create
 * it sets a left slide as the window's exit transition, inflates the layout, loads the bold font
 * from assets and wires the row's click listener, which bolds the row's label before starting the
 * contact activity.
 */
package com.lorneto.Activity;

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

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

public class MainAboutUsMenuActivity extends AppCompatActivity {

    public LinearLayout contactUsLayout;
    public TextView  contactUsTextView;
    public Typeface boldTypeface;
    /**
     * Only runs on API 21 and above (SDK_INT > 20), where Slide and window transitions exist; the
     * 400 ms slide leaves toward the left edge and slows as it ends.
     */
    public void applySlideExitTransition() {
        if (Build.VERSION.SDK_INT > 20) {
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.LEFT);
            slide.setDuration(400);
            slide.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(slide);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applySlideExitTransition();
        setContentView(R.layout.activity_about_us_menu);

        boldTypeface = Typeface.createFromAsset(getAssets(),"fonts/montserrat_bold.otf");
        Typeface.createFromAsset(getAssets(),"fonts/montserrat_regular.otf");

        contactUsTextView = (TextView)findViewById(R.id.textViewContactUs);

        contactUsLayout = (LinearLayout)findViewById(R.id.lineaLayoutContactUS);
        contactUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MainAboutUsMenuActivity.this,MainContactUsActivity.class);
                // The label stays bold after the user comes back, since nothing in this class sets
                // its typeface again.
                contactUsTextView.setTypeface(boldTypeface);
                startActivity(in);
            }
        });
    }
}
