/*
 * Shows the invite-accept detail screen, and tapping its yes layout opens
 * MainInviteViewAlreadyDetailActivity.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorneto.R;

public class MainInviteViewAcceptDetailActivity extends AppCompatActivity {
    public LinearLayout yesLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_invite_accept_view_detail);

        yesLayout =(LinearLayout)findViewById(R.id.lineaLayoutYes);
        // The whole LinearLayout is the tap target; this screen is not finished, so it stays
        // beneath the new one and back returns here.
        yesLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousview)
            {
                Intent localIntent = new Intent(MainInviteViewAcceptDetailActivity.this,MainInviteViewAlreadyDetailActivity.class);
                MainInviteViewAcceptDetailActivity.this.startActivity(localIntent);
            }
        });

    }
}
