/*
 * Chat screen with two actions: the coffee icon opens MainInviteViewAcceptDetailActivity, and the
 * attachment icon opens a bottom sheet built by showAttachmentSheet.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MainChatRecieverMessageActivity extends AppCompatActivity {

    public ImageView attachmentImage;

    /**
     * Inflates the attachment layout and shows it in a new BottomSheetDialog, so each tap creates
     * its own dialog. The view is inflated with a null parent, so layout parameters set on the
     * layout's root are not applied.
     */
    public void showAttachmentSheet() {


        View attachmentView = getLayoutInflater().inflate(R.layout.fragment_attachment_bottom_sheet, null);
        BottomSheetDialog attachmentDialog = new BottomSheetDialog(MainChatRecieverMessageActivity.this);
        attachmentDialog.setContentView(attachmentView);
        attachmentDialog.show();


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chat_reciever_message);

        ImageView coffeeImage = (ImageView) findViewById(R.id.imageViewCoffee);
        coffeeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The accept detail screen is started with no extras.
                Intent intent = new Intent(MainChatRecieverMessageActivity.this, MainInviteViewAcceptDetailActivity.class);
                startActivity(intent);

            }
        });


        attachmentImage = (ImageView) findViewById(R.id.imageViewAttachment);
        attachmentImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showAttachmentSheet();


            }
        });


    }
}
