/*
 * Shows a profile menu with three rows (view as, documents, edit profile) and a close icon that
 * finishes the screen. A tap on a row turns that row's label bold and the other two regular, then
 * opens its screen. The row labels and the two typefaces are held in fields shared by all three
 * click listeners. Window transitions are set up in onCreate before the layout is inflated.
 */
package com.lorneto.Activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Slide;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorneto.R;

public class MainProfileMenuActivity extends AppCompatActivity {
    public Typeface boldTypeface;
    public Typeface regularTypeface;
    public ImageView imageViewClose;
    public LinearLayout linearLayoutViewAs, linearLayoutDocument, linearLayoutEdit;
    public TextView textViewProfileAs, textViewDocument, textViewEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            // Content transitions must be requested before setContentView, or the window rejects
            // the request, so this runs at the top of onCreate.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setExitTransition(new Explode());
        }
        // Runs after the explode is set, so on API 21 and above the window's exit transition ends
        // up as the slide built in applySlideExitTransition.
        applySlideExitTransition();
        setContentView(R.layout.activity_profile_menu);
        // Both typefaces are loaded once here and reused by every listener to mark which row was
        // picked last.
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.otf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        imageViewClose = (ImageView) findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textViewEdit = (TextView) findViewById(R.id.textViewEdit);
        textViewDocument = (TextView) findViewById(R.id.textViewDocument);
        textViewProfileAs = (TextView) findViewById(R.id.textViewProfileAs);
        linearLayoutDocument = (LinearLayout) findViewById(R.id.linearLayoutDocument);
        linearLayoutDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent uploadIntent = new Intent(MainProfileMenuActivity.this, MainUploadDocumentActivity.class);
                // The labels are restyled before the new screen starts, so the picked row shows
                // bold when the user comes back to this menu.
                textViewProfileAs.setTypeface(regularTypeface);
                textViewEdit.setTypeface(regularTypeface);
                textViewDocument.setTypeface(boldTypeface);
                // Unlike the other two rows, this one starts its screen without scene-transition
                // options, so no window transition animation is requested for it.
                startActivity(uploadIntent);
            }
        });
        linearLayoutViewAs = (LinearLayout) findViewById(R.id.lineaLayoutViewAs);
        linearLayoutViewAs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent uploadIntent = new Intent(MainProfileMenuActivity.this, MainMatchProfileViewAsActivity.class);
                textViewProfileAs.setTypeface(boldTypeface);
                textViewEdit.setTypeface(regularTypeface);
                textViewDocument.setTypeface(regularTypeface);
                // makeSceneTransitionAnimation exists only from API 21, so older devices get a
                // plain start with no options bundle.
                if (Build.VERSION.SDK_INT >= 21) {
                    startActivity(uploadIntent, ActivityOptions.makeSceneTransitionAnimation(MainProfileMenuActivity.this).toBundle());
                } else {
                    startActivity(uploadIntent);
                }
            }
        });
        linearLayoutEdit = (LinearLayout) findViewById(R.id.linearLayoutEdit);
        linearLayoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editProfileIntent = new Intent(MainProfileMenuActivity.this, MainEditProfileActivity.class);
                textViewProfileAs.setTypeface(regularTypeface);
                textViewEdit.setTypeface(boldTypeface);
                textViewDocument.setTypeface(regularTypeface);
                if (Build.VERSION.SDK_INT >= 21) {
                    startActivity(editProfileIntent, ActivityOptions.makeSceneTransitionAnimation(MainProfileMenuActivity.this).toBundle());
                } else {
                    startActivity(editProfileIntent);
                }
            }
        });
    }

    /**
     * Builds a slide exit transition that decelerates over 400 ms; on API 20 and below it does
     * nothing and the window keeps its default.
     */
    public void applySlideExitTransition() {
        if (Build.VERSION.SDK_INT > 20) {
            Slide slideTransition = new Slide();
            // 3 is Gravity.LEFT
            slideTransition.setSlideEdge(3);
            slideTransition.setDuration(400L);
            slideTransition.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(slideTransition);
        }
    }
}
