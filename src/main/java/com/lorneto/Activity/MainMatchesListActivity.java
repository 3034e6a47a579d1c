/*
 * Shows the matches list; tapping the active-chat row opens MainMatcMeetLocationMapActivity with a
 * plain intent that carries no extras.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorneto.R;

public class MainMatchesListActivity extends AppCompatActivity {
    public LinearLayout activeChatLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_matches_list);

        // The listener below dereferences this view, so the id lineaLayoutActiveChat must exist in
        // activity_main_matches_list.
        activeChatLayout = (LinearLayout) findViewById(R.id.lineaLayoutActiveChat);

        activeChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMatchesListActivity.this, MainMatcMeetLocationMapActivity.class);
                startActivity(i);
            }
        });
    }
}
