/*
 * Shows the invite detail screen and moves on to MainChatRecieverMessageActivity when Next is
 * tapped.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lorneto.R;

public class MainInviteViewDetailActivity extends AppCompatActivity {
    public Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_invite_view_detail);

        nextButton =(Button)findViewById(R.id.btnNext);
        // Starts the message screen without finishing this one, so back returns to this detail
        // view.
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousview)
            {
                Intent localIntent = new Intent(MainInviteViewDetailActivity.this,MainChatRecieverMessageActivity.class);
                MainInviteViewDetailActivity.this.startActivity(localIntent);
            }
        });

    }
}
