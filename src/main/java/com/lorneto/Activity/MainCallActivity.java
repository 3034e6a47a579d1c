/*
 * Plays a looping ripple animation and opens MainAskCallScreenActivity when the ripple area is
 * tapped.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.skyfishjy.library.RippleBackground;
import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

public class MainCallActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_call);

        RippleBackground rippleBackground = (RippleBackground) findViewById(R.id.content);
        ImageView imageView = (ImageView) findViewById(R.id.centerImage);
        // The animation is started once in onCreate and is not stopped anywhere in this class.
        rippleBackground.startRippleAnimation();

        rippleBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // No extras are added, so the call screen gets no userFriendID and its friendId
                // stays null.
                Intent intent = new Intent(MainCallActivity.this, MainAskCallScreenActivity.class);
                startActivity(intent);


            }
        });


    }
}
