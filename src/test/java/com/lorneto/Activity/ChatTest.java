/*
 * Tests chatting with a match: two users in a ChatPair, each with their own AppRun, exchange
 * texts, a photo, a video and profile cards. The helpers read the chat screen's message list and
 * RecyclerView. row() finds the visible holder for a message, side() reads its holder class as
 * right for one's own message or left for the friend's, media() finds the first photo or video
 * message, and choose() answers the attach or card list dialog. Shared cards are tracked in the
 * Firebase path chatReorderMasterTable/<chatId>/cardShared, which both tests read or seed.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.ChatPair;
import com.lorneto.Profiles;
import com.lorneto.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.interest.ChatHostFragment;
import app.model.MessageItem;

/** Chat with a match, through the Firebase stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Besides clearing Firebase, camera and storage are granted before every test, so the attach
     * flows leave no permission request to answer.
     */
    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The text of the photo (or video) message shown on this side, or null. */
    static String media(AppRun run, boolean video) {
        for (MessageItem message : ((MainChatMessageActivity) run.current).chatMessages) {
            // The constant is compared first, so a message whose flag is null simply does not
            // match.
            if ("true".equals(video ? message.getIsVideo() : message.getIsImage())) {
                return message.getMessage();
            }
        }
        return null;
    }

    /** The shown row of the message with this text, or null. */
    static RecyclerView.ViewHolder row(AppRun run, String message) {
        MainChatMessageActivity chat = (MainChatMessageActivity) run.current;
        RecyclerView list = ChatPair.laidOut(chat.chatRecycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // getAdapterPosition() is -1 for a holder that is not bound, so the range check keeps
            // get() from failing on such rows.
            int at = holder.getAdapterPosition();
            if (at >= 0 && at < chat.chatMessages.size() && message.equals(chat.chatMessages.get(at).getMessage())) {
                return holder;
            }
        }
        return null;
    }

    /** "right" for a row of the user's own, "left" for the friend's, null while the message is not shown. */
    static String side(AppRun run, String message) {
        RecyclerView.ViewHolder holder = row(run, message);
        // The holder's class alone decides the side.
        return holder == null ? null : holder instanceof ChatHostFragment.SenderViewHolder ? "right" : "left";
    }

    /** Picks an item of the list dialog shown last. */
    static void choose(int item) {
        // The wait's result is not checked; a missing dialog fails on the cast below instead.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    @Test
    public void textsMediaAndCardsReachBothSides() throws IOException {
        ChatPair pair = new ChatPair();
        // A saved school and interest give the education and interest sheets content to show when
        // those cards are shared later.
        pair.me.api("userEducationDetails", "school", "St Xavier", "subject", "", "college", "", "ug_degree", "",
                "ug_institute", "", "pg_degree", "", "pg_institute", "", "others", "");
        pair.me.api("userInterestCardDetails", "unwind_weekend", "Hiking", "unwind_day", "Reading");
        // Gives the friend a push token, so a sent message can be pushed to it.
        pair.friend.api("updateUserFirebaseId", "firebase_token", "tok-" + pair.friend.id);
        AppRun mine = pair.openChat();
        assertTrue(mine.current instanceof MainChatMessageActivity);
        // The chat opens with "Its a Match" shown as the friend's message.
        assertTrue(AppRun.idleUntil(() -> "left".equals(side(mine, "Its a Match"))));
        AppRun his = pair.friendSide();
        MainChatMessageActivity chat = (MainChatMessageActivity) mine.current;
        // Waits until the chat has loaded the friend's token before sending, so the push below has
        // a target.
        assertTrue(AppRun.idleUntil(() -> !chat.friendFcmToken.equals("")));

        ((EditText) mine.current.findViewById(R.id.editTextMessage)).setText("Coffee on Sunday?");
        mine.current.findViewById(R.id.imageViewSend).performClick();
        assertTrue(AppRun.idleUntil(() -> "right".equals(side(mine, "Coffee on Sunday?"))
                && "left".equals(side(his, "Coffee on Sunday?"))));
        // and the friend's phone is told, with the chat to open
        assertTrue(AppRun.idleUntil(() -> AppRun.call(null, "__stub/pushes", "to", "tok-" + pair.friend.id)
                .optJSONArray("data").length() == 1));
        // The push's data names the activity to open, the chat's id, and a body of the sender's
        // first name, a colon and the text.
        JSONObject push = AppRun.call(null, "__stub/pushes", "to", "tok-" + pair.friend.id).optJSONArray("data")
                .optJSONObject(0).optJSONObject("data");
        assertEquals("MainMessageChatActivity", push.optString("click_action"));
        assertEquals(pair.chatId, push.optString("userChatID"));
        assertEquals("Asha: Coffee on Sunday?", push.optString("body"));
        ((EditText) his.current.findViewById(R.id.editTextMessage)).setText("Sure");
        his.current.findViewById(R.id.imageViewSend).performClick();
        assertTrue(AppRun.idleUntil(() -> "left".equals(side(mine, "Sure")) && "right".equals(side(his, "Sure"))));

        // a photo from the gallery and a video, sent from the Attach button, reach the friend
        mine.current.findViewById(R.id.imageViewAttachment).performClick();
        // Item 0 picks a photo from the gallery, which DocumentsTest.gallery answers.
        choose(0);
        DocumentsTest.gallery(mine.current);
        assertTrue(AppRun.idleUntil(() -> media(his, false) != null));
        ChatHostFragment.ReceiverViewHolder image =
                (ChatHostFragment.ReceiverViewHolder) row(his, media(his, false));
        // On the friend's side a photo shows the image layout and hides the text layout.
        assertEquals(View.VISIBLE, image.imageMessageLayout.getVisibility());
        assertEquals(View.GONE, image.textMessageLayout.getVisibility());
        mine.current.findViewById(R.id.imageViewAttachment).performClick();
        choose(1);
        ShadowActivity.IntentForResult toChooser = shadowOf(mine.current).getNextStartedActivityForResult();
        assertEquals("video/*", toChooser.intent.getType());
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), "a short clip".getBytes());
        shadowOf(mine.current).receiveResult(toChooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertTrue(AppRun.idleUntil(() -> media(his, true) != null));
        ((ChatHostFragment.ReceiverViewHolder) row(his, media(his, true))).playButton.performClick();
        // Play starts an activity whose "video" extra is the portal base address followed by the
        // message text, and fetching that address returns the clip's exact bytes.
        String video = shadowOf(his.current).getNextStartedActivity().getStringExtra("video");
        assertEquals("http://portal.example/" + media(his, true), video);
        try (InputStream served = new URL(video).openStream()) {
            assertEquals("a short clip", new String(served.readAllBytes()));
        }

        // the four cards, shared from the Card button; education and interest open the user's card first
        for (int card = 0; card < 4; card++) {
            mine.current.findViewById(R.id.imageViewShareCard).performClick();
            choose(card);
            // Education (0) and interest (3) first open the user's own card as a sheet showing the
            // saved data, and its Next button shares the card; work and family are shared as soon
            // as they are chosen.
            if (card == 0 || card == 3) {
                BottomSheetDialog sheet = card == 0 ? chat.educationDialog : chat.interestDialog;
                String saved = card == 0 ? "St Xavier" : "Hiking";
                // The wait's result is not asserted; it only lets the sheet fill in before Next.
                AppRun.idleUntil(() -> ChatPair.shows(sheet.getWindow(), saved));
                sheet.findViewById(R.id.btnNext).performClick();
            }
        }
        for (String card : new String[]{"Education", "Work", "Family", "Interest"}) {
            assertTrue(card, AppRun.idleUntil(() -> "left".equals(side(his, "Asha Shared " + card + " Card"))));
            // Each shared card's flag holds the sharer's id.
            assertEquals(pair.me.id, FirebaseDatabase.storedValue("chatReorderMasterTable/" + pair.chatId
                    + "/cardShared/is" + card + "Card"));
        }
        // Sharing the education card leaves the saved education unchanged.
        assertEquals("St Xavier", pair.me.api("getUserEducationDetails").optJSONObject("data").optString("school"));
    }

    /** A partner's card opens only for a user listed as having shared the same card; the prompt's Yes shares it. */
    @Test
    public void partnerCardOpensOnlyAfterSharingOwn() {
        ChatPair pair = new ChatPair();
        pair.me.api("userWorkDetails", "profession", "Engineer", "organization", "Acme", "income", "0",
                "location", "Pune", "designation", "Lead", "others", "");
        // Marks only the user as having shared a work card, and the next line puts that card's
        // message into the chat directly, without going through the UI.
        FirebaseDatabase.getInstance().getReference("chatReorderMasterTable/" + pair.chatId + "/cardShared/isWorkCard")
                .setValue(pair.me.id);
        pair.message("m1", pair.me, "Asha Shared Work Card", "isDoc", "true", "docType", "2", "docTitle",
                "Asha Shared Work Card");
        AppRun his = pair.friendSide();
        ChatHostFragment adapter = ((MainChatMessageActivity) his.current).chatAdapter;
        assertTrue(AppRun.idleUntil(() -> row(his, "Asha Shared Work Card") != null));

        ((ChatHostFragment.ReceiverViewHolder) row(his, "Asha Shared Work Card")).docMessageLayout.performClick();
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Profiles.texts(prompt).contains("Please share your work card to view user details"));
        // The organization field stays null because the partner's card did not open.
        assertEquals(null, adapter.organizationEditText);

        prompt.findViewById(R.id.btnYes).performClick();
        // After Yes, the flag holds both ids joined by a comma, and the friend's own shared work
        // card appears on their right.
        String both = pair.me.id + "," + pair.friend.id;
        assertTrue(AppRun.idleUntil(() -> both.equals(FirebaseDatabase.storedValue("chatReorderMasterTable/"
                + pair.chatId + "/cardShared/isWorkCard")) && "right".equals(side(his, "Ravi Shared Work Card"))));
        ((ChatHostFragment.ReceiverViewHolder) row(his, "Asha Shared Work Card")).docMessageLayout.performClick();
        // The second tap opens the card with the user's saved organization.
        assertTrue(AppRun.idleUntil(() -> adapter.organizationEditText != null
                && adapter.organizationEditText.getText().toString().equals("Acme")));
    }
}
