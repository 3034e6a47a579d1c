/*
 * Displays the already-accepted invite detail layout; it looks up the yes layout but attaches no
 * listener and starts no other screen.
 */
package com.lorneto.Activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorneto.R;

public class MainInviteViewAlreadyDetailActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_invite_already_accepted_view_detail);

        LinearLayout yesLayout =(LinearLayout)findViewById(R.id.lineaLayoutYes);
    }
}
