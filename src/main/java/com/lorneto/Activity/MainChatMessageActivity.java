/*
 * Runs one chat screen. onCreate reads the chat ids from the intent, attaches Firebase listeners
 * to the chat's messages node and typing node, and wires the send, share-card, invitation and
 * attachment buttons. Every outgoing item ends in sendChatMessage: typed text, a long-pressed
 * suggestion, uploaded media, a shared card, an invitation result or an invitation answer.
 * sendChatMessage pushes the message, updates the timestamp in both users' chat lists, and sends a
 * push notification once friendFcmToken is known. The education and interest cards are saved
 * through the API before shareCard records them under cardShared; the work and family cards go to
 * shareCard directly. onDestroy removes the listeners, clears the user's typing flag and resets
 * the ChatState flag.
 */
package com.lorneto.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lorneto.Bussiness.ImagePickerActivity;
import com.lorneto.R;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okio.Okio;

import app.callback.StringPairCallback;
import app.interest.ChatHostFragment;
import app.interest.StringFilterAdapter;
import app.listeners.ChatAdapterUpdater;
import app.listeners.ChatAdaptersUpdater;
import app.listeners.ChatMessageCallback;
import app.listeners.ChatSendClickListener;
import app.listeners.ChatSuggestionUpdater;
import app.media.AppUtils;
import app.media.ChatState;
import app.media.RecyclerTouchListener;
import app.model.MessageItem;
import app.prefs.PreferenceStore;
import common.util.ApiHelper;

/**
 * The one-to-one chat. Messages live under chatReorderMasterTable/<userChatID>/chatMessages and are shown by
 * ChatHostFragment; the cards and date invitations shared here become doc messages of the types that adapter opens
 * (1 education, 2 work, 3 family, 4 interest card, 5/6/7 coffee date, 8 phone date).
 */
public class MainChatMessageActivity extends AppCompatActivity implements StringPairCallback {

    /**
     * onActivityResult tells the results apart by these request codes, so each code must stay
     * distinct. This screen starts only the SEND codes, SEND_IMAGE and SEND_VIDEO itself.
     */
    public static final int SEND_COFFEE_INVITE = 1;
    public static final int EDIT_COFFEE_INVITE = 2;
    public static final int SEND_CALL_INVITE = 3;
    public static final int EDIT_CALL_INVITE = 5;
    public static final int SEND_IMAGE = 6;
    public static final int SEND_VIDEO = 7;

    public String logTag = "MainChatMessageActivity";
    public String loggedUserID, loggedUserName, userFriendID, userFriendName, userFriendImageUrl;
    public String userChatID, chatUserID, chatFriendUserID, activityName, accessToken;
    /**
     * Stays "" until loadFriendFcmToken finds the friend's token, and sendChatMessage sends no
     * push while it is "".
     */
    public String friendFcmToken = "";
    public KProgressHUD progressDialog;
    /**
     * The same list object is handed to the chat adapter, so the message listener refills it in
     * place and then notifies the adapter.
     */
    public List<MessageItem> chatMessages = new ArrayList<>();
    public ChatHostFragment chatAdapter;
    public RecyclerView chatRecycler;
    public RecyclerView suggestionRecycler;
    public TextView typingText;
    public EditText editTextMessage;
    /**
     * Both references and their listeners are kept as fields so that onDestroy can remove exactly
     * the listeners added here.
     */
    public DatabaseReference messagesReference, typingReference;
    public ValueEventListener messagesListener, typingListener;
    /**
     * Arrays.asList gives a fixed-size list, and the suggestion adapter and the long-press
     * listener both index into it.
     */
    public List<String> suggestionList;

    // The user's own education card: the lists feed the autocompletes through ChatAdapterUpdater (schools),
    // ChatAdaptersUpdater (UG degrees, institutes) and ChatSuggestionUpdater (PG degrees).
    public BottomSheetDialog educationDialog;
    public AutoCompleteTextView autoCompleteCity, autoCompleteAdventure, autoCompleteMusic, autoCompleteDance;
    public StringFilterAdapter cityAdapter, danceSuggestions, artSuggestions, entertainmentSuggestions;
    public List<String> cityNames = new ArrayList<>();
    public List<String> adventureNames = new ArrayList<>();
    public List<String> collegeNameList = new ArrayList<>();
    public List<String> courseNames = new ArrayList<>();
    public EditText pgInstituteInput, collegeInput, subjectInput, otherDetailsInput;

    // The user's own interest card. ChatSendClickListener stores the weekend text in currentUserId and sends it with
    // the day text and the saved choices of the eight categories (indoor, outdoor, adventure, art, music, dance,
    // entertainment, other).
    public BottomSheetDialog interestDialog;
    public EditText editTextWeekendUnwind, captionInput;
    public String currentUserId, interestMessage;
    public String indoorInterestName = "", interestSubcategory = "", adventureInterestName = "", artInterestName = "";
    public String familyCardValue = "", danceInterestName = "", entertainmentInterestName = "", cardText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_chat_message);

        // The launching intent must carry these extras. With no extras this line throws, and a
        // missing chatUserID or chatFriendUserID later throws where it is lowercased.
        Bundle extras = getIntent().getExtras();
        loggedUserID = extras.getString("loggedUserID");
        loggedUserName = extras.getString("loggedUserName");
        userFriendID = extras.getString("userFriendID");
        userFriendName = extras.getString("userFriendName");
        userFriendImageUrl = extras.getString("userFriendImageUrl");
        userChatID = extras.getString("userChatID");
        chatUserID = extras.getString("chatUserID");
        chatFriendUserID = extras.getString("chatFriendUserID");
        activityName = extras.getString("activity_name");

        PreferenceStore session = new PreferenceStore(MainChatMessageActivity.this);
        // The token is sent with every call made through callApi and ApiHelper.loadNames.
        accessToken = session.getValue("token");

        ImageView imageView = new ImageView(MainChatMessageActivity.this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);
        // This single HUD is passed to every API call, and the cancellable setting lets the user
        // dismiss it.
        progressDialog = new KProgressHUD(MainChatMessageActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCustomView(imageView)
                .setWindowColor(getResources().getColor(R.color.colorWhite))
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        // Starts early so the token is likely known before the first send. Messages sent before
        // the reply arrives get no push.
        loadFriendFcmToken();

        findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.textViewUserName)).setText(AppUtils.capitalize(userFriendName));
        Picasso.with(MainChatMessageActivity.this).load(userFriendImageUrl).placeholder(R.drawable.no_image_found_holder)
                .error(R.drawable.no_image_found_holder).into((ImageView) findViewById(R.id.imageViewChatProfilePic));

        // My rows show my picture, the friend's rows the friend's.
        chatRecycler = (RecyclerView) findViewById(R.id.recyclerViewChatMessage);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainChatMessageActivity.this);
        // Rows stack from the bottom, so a short chat sits just above the input box, like the
        // newest messages.
        layoutManager.setStackFromEnd(true);
        chatRecycler.setLayoutManager(layoutManager);
        chatAdapter = new ChatHostFragment(MainChatMessageActivity.this, chatMessages, session.getValue("profile_pic"),
                userFriendImageUrl, userChatID, chatRecycler, MainChatMessageActivity.this);
        chatRecycler.setAdapter(chatAdapter);

        // Openers shown while the chat is empty: a tap copies one into the message box, a long press sends it.
        editTextMessage = (EditText) findViewById(R.id.editTextMessage);
        suggestionList = Arrays.asList(getResources().getStringArray(R.array.chat_suggestions));
        suggestionRecycler = (RecyclerView) findViewById(R.id.recyclerViewSuggestion);
        suggestionRecycler.setLayoutManager(new LinearLayoutManager(MainChatMessageActivity.this));
        suggestionRecycler.setAdapter(new SuggestionAdapter());
        suggestionRecycler.addOnItemTouchListener(new RecyclerTouchListener(MainChatMessageActivity.this,
                suggestionRecycler, new SuggestionClickListener(MainChatMessageActivity.this)));

        // Every change delivers the whole chatMessages node, so the list is rebuilt from scratch
        // each time. Push keys sort by time, so children arrive oldest first.
        messagesReference = FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(userChatID).child("chatMessages");
        messagesListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                chatMessages.clear();
                for (DataSnapshot message : snapshot.getChildren()) {
                    chatMessages.add(message.getValue(MessageItem.class));
                }
                chatAdapter.notifyDataSetChanged();
                if (!chatMessages.isEmpty()) {
                    // Scrolls to the newest message, and only when a message exists, because
                    // position -1 is invalid.
                    chatRecycler.scrollToPosition(chatMessages.size() - 1);
                }
                // The openers disappear as soon as the chat has its first message.
                suggestionRecycler.setVisibility(chatMessages.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        messagesReference.addValueEventListener(messagesListener);

        // isTypingIndicator holds "1" for a user while that user's message box is not empty.
        typingReference = FirebaseDatabase.getInstance().getReference("chatReorderMasterTable")
                .child(userChatID).child("isTypingIndicator");
        typingText = (TextView) findViewById(R.id.textViewTyping);
        // The friend's indicator is read under the lowercased chatFriendUserID, and this user
        // writes under the lowercased chatUserID, so both sides use the same key form.
        typingListener = typingReference.child(chatFriendUserID.toLowerCase()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Comparing from the "1" side also covers a missing node, whose value is null, and
                // hides the indicator.
                typingText.setVisibility("1".equals(snapshot.getValue()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes on every edit, so the friend's indicator turns off as soon as the box is
                // empty again, for example after a send clears it.
                typingReference.child(chatUserID.toLowerCase()).setValue(s.length() > 0 ? "1" : "0");
            }
        });

        findViewById(R.id.imageViewSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means a message of only spaces is never sent.
                String text = editTextMessage.getText().toString().trim();
                if (!text.equals("")) {
                    // Plain text is a message that is not an image, video, media or doc, with doc
                    // type "0", no title and no invitation id.
                    sendChatMessage(text, "false", "false", "false", "false", "0", "", "", "0");
                    editTextMessage.setText("");
                }
            }
        });

        findViewById(R.id.imageViewShareCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainChatMessageActivity.this)
                        .setItems(R.array.chat_share_cards, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The indexes must follow the order of R.array.chat_share_cards: 0
                                // is education, 1 work, 2 family, and anything else is interest.
                                if (which == 0) {
                                    showNewCard(loggedUserID);
                                } else if (which == 1) {
                                    showDesignationDialog(loggedUserID);
                                } else if (which == 2) {
                                    showSharedCard(loggedUserID);
                                } else {
                                    showInterestCard(loggedUserID);
                                }
                            }
                        }).show();
            }
        });

        findViewById(R.id.imageViewCoffee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainChatMessageActivity.this)
                        .setItems(R.array.chat_invitations, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 opens the coffee invitation screen and any other item
                                // opens the phone invitation screen. Each is started with its own
                                // request code so onActivityResult can tell the results apart.
                                Intent intent = new Intent(MainChatMessageActivity.this, which == 0
                                        ? MainChatSendCoffeeInviteActivity.class : MainAskCallScreenActivity.class);
                                intent.putExtra("userFriendID", userFriendID);
                                startActivityForResult(intent, which == 0 ? SEND_COFFEE_INVITE : SEND_CALL_INVITE);
                            }
                        }).show();
            }
        });

        // A photo comes from the gallery through the app's picker and cropper, a video from the system's chooser.
        findViewById(R.id.imageViewAttachment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MainChatMessageActivity.this)
                        .setItems(R.array.chat_attachments, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // The picker's result comes back under SEND_IMAGE, and
                                    // onActivityResult reads it from the "path" extra.
                                    Intent intent = new Intent(MainChatMessageActivity.this, ImagePickerActivity.class);
                                    intent.putExtra("image_picker_option", 1);
                                    startActivityForResult(intent, SEND_IMAGE);
                                } else {
                                    // The chooser returns the chosen video's Uri as the result
                                    // data.
                                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), SEND_VIDEO);
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * Opened from the home page's chat list or a notification, back goes to the home page; from a match screen, back
     * to it.
     */
    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back the existing home page and closes the screens above
        // it. finish runs in both cases.
        if ("MainHomePageActivity".equals(activityName)) {
            Intent intent = new Intent(MainChatMessageActivity.this, MainHomePageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the two listeners added in onCreate, so a closed screen gets no more Firebase
        // updates.
        messagesReference.removeEventListener(messagesListener);
        typingReference.child(chatFriendUserID.toLowerCase()).removeEventListener(typingListener);
        // Writes "0" so the friend does not keep seeing this user as typing after the screen
        // closes.
        typingReference.child(chatUserID.toLowerCase()).setValue("0");
        // The match screens open a chat only while this is true; closing the chat lets them open the next one.
        ChatState.isIntentOpenFirstTime = true;
    }

    /**
     * Results of the invitation screens: a new or edited coffee date ("invitation_id") and a new or edited phone
     * date ("callID") become doc messages that open the invitation; an empty id (Back on the edit screen) posts none.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result with no data posts nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String name = AppUtils.capitalize(loggedUserName);
        // Doc types follow the class comment: 5 for a new coffee date, 6 for a changed one, 8 for
        // either phone result. The invitation id is stored so the message can open the invitation.
        if (requestCode == SEND_COFFEE_INVITE && !TextUtils.isEmpty(data.getStringExtra("invitation_id"))) {
            sendChatMessage(name + " Sent Coffee Date Invitation", "false", "false", "false", "true", "5",
                    name + " Sent Coffee Date Invitation", data.getStringExtra("invitation_id"), "0");
        } else if (requestCode == EDIT_COFFEE_INVITE && !TextUtils.isEmpty(data.getStringExtra("invitation_id"))) {
            sendChatMessage(name + " Changed Coffee Date Invitation", "false", "false", "false", "true", "6",
                    name + " Changed Coffee Date Invitation", data.getStringExtra("invitation_id"), "0");
        } else if (requestCode == SEND_CALL_INVITE && !TextUtils.isEmpty(data.getStringExtra("callID"))) {
            sendChatMessage(name + " Sent Phone Date Invitation", "false", "false", "false", "true", "8",
                    name + " Sent Phone Date Invitation", data.getStringExtra("callID"), "0");
        } else if (requestCode == EDIT_CALL_INVITE && !TextUtils.isEmpty(data.getStringExtra("callID"))) {
            sendChatMessage(name + " Changed Phone Date Invitation", "false", "false", "false", "true", "8",
                    name + " Changed Phone Date Invitation", data.getStringExtra("callID"), "0");
        } else if (requestCode == SEND_IMAGE) {
            // The image picker returns its Uri in the "path" extra, while the video chooser
            // returns it as the result data below.
            sendMedia((Uri) data.getParcelableExtra("path"), "true", "false");
        } else if (requestCode == SEND_VIDEO) {
            sendMedia(data.getData(), "false", "true");
        }
    }

    /**
     * Uploads a picked photo or video; the path the server gives is the message, which the chat rows show from the
     * image host.
     */
    public void sendMedia(Uri uri, final String isImage, final String isVideo) {
        byte[] content;
        try {
            // Reads the whole file into memory before upload. A file that cannot be opened or read
            // ends the send with only a log entry.
            content = Okio.buffer(Okio.source(getContentResolver().openInputStream(uri))).readByteArray();
        } catch (IOException e) {
            ApiHelper.logError("robin the picked file cannot be read", e, logTag);
            return;
        }
        // The upload is named by the current millisecond count, with ".png" for an image and
        // ".mp4" for anything else. The content type follows the same choice.
        String name = System.currentTimeMillis() + (isImage.equals("true") ? ".png" : ".mp4");
        MultipartBuilder form = ApiHelper.newFormBuilder().type(MultipartBuilder.FORM);
        form.addFormDataPart("chat_media", name, RequestBody.create(MediaType.parse(isImage.equals("true")
                ? "image/png" : "video/mp4"), content));
        callApi("uploadChatMedia", form.build(), new JsonCallback() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                if (json.getString("success").equals("1")) {
                    // The server's path becomes the message text, with isMedia "true", and the
                    // image and video flags keep the values passed in.
                    sendChatMessage(json.getString("path"), isImage, isVideo, "true", "false", "0", "", "", "0");
                } else {
                    Toast.makeText(MainChatMessageActivity.this, json.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * A coffee date was answered (status "1" yes, "2" maybe, "4" no).
     */
    @Override
    public void onPairSuccess(String invitationId, String status) {
        // Posts a doc of type 7 linked to the answered invitation, with the same text as message
        // and title.
        String title = AppUtils.capitalize(loggedUserName) + " " + answerText(status) + " Coffee Date Invitation";
        sendChatMessage(title, "false", "false", "false", "true", "7", title, invitationId, "0");
    }

    /**
     * A phone date was answered (status "1" yes, "2" maybe, "4" no).
     */
    @Override
    public void onPairFailure(String invitationId, String status) {
        // Phone answers reuse doc type 8, the type used for sent and changed phone invitations.
        String title = AppUtils.capitalize(loggedUserName) + " " + answerText(status) + " Phone Date Invitation";
        sendChatMessage(title, "false", "false", "false", "true", "8", title, invitationId, "0");
    }

    public String answerText(String status) {
        // Any status other than "1" or "2" is treated as a decline. For example, "4" gives
        // "Declined", and so would "3" or "".
        return status.equals("1") ? "Accepted" : status.equals("2") ? "Maybe Accepted" : "Declined";
    }

    /**
     * Adds one message to the chat, in the order of MainMatchProfileListActivity.sendMatchMessage, and moves the
     * chat to the top of both users' chat lists.
     */
    public void sendChatMessage(String message, String isImage, String isVideo, String isMedia, String isDoc,
                                String docType, String docTitle, String invitationID, String isMatch) {
        // One timestamp is used for the message and for both chat-list entries, so they always
        // agree.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, Object> mapMessage = new HashMap<String, Object>();
        mapMessage.put("message", message);
        mapMessage.put("user", chatUserID);
        mapMessage.put("isMedia", isMedia);
        mapMessage.put("isVideo", isVideo);
        mapMessage.put("invitationID", invitationID);
        mapMessage.put("isMatch", isMatch);
        mapMessage.put("isImage", isImage);
        mapMessage.put("isDoc", isDoc);
        mapMessage.put("docUserID", loggedUserID);
        mapMessage.put("docType", docType);
        mapMessage.put("docTitle", docTitle);
        mapMessage.put("time", timeStamp);
        mapMessage.put("sender", loggedUserID);
        // push() makes a new child key that sorts after earlier ones, so the message lands at the
        // end of the list that the listener reads in key order.
        messagesReference.push().setValue((Object) mapMessage);

        HashMap<String, Object> mapTimeStamp = new HashMap<String, Object>();
        mapTimeStamp.put("timeStamp", timeStamp);
        DatabaseReference chatList = FirebaseDatabase.getInstance().getReference("chatListMasterTable");
        // updateChildren changes only timeStamp, so any other fields of each user's chat-list
        // entry are kept.
        chatList.child(chatUserID).child("userChatList").child(chatFriendUserID).updateChildren(mapTimeStamp);
        chatList.child(chatFriendUserID).child("userChatList").child(chatUserID).updateChildren(mapTimeStamp);

        // Only once the friend's token is known. The push text is "Image" or "Video" for media,
        // rather than the uploaded path.
        if (!friendFcmToken.equals("")) {
            MainAccountMenuActivity.sendChatNotification(friendFcmToken, userFriendID, loggedUserID, AppUtils.capitalize(loggedUserName),
                    userChatID, chatUserID, chatFriendUserID, isImage.equals("true") ? "Image" : isVideo.equals("true") ? "Video" : message,
                    chatUserID);
        }
    }

    /**
     * Finds the friend's device token in the match list, for the push that tells of each message.
     */
    public void loadFriendFcmToken() {
        callApi("getMatchesUserlistById", null, new JsonCallback() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                // If several matches carry the friend's id, the last one with a non-null token
                // wins. Entries whose token is null are skipped.
                JSONArray matches = json.getJSONArray("data");
                for (int i = 0; i < matches.length(); i++) {
                    if (matches.getJSONObject(i).getString("user_id").equals(userFriendID)
                            && !matches.getJSONObject(i).isNull("firebase_token")) {
                        friendFcmToken = matches.getJSONObject(i).getString("firebase_token");
                    }
                }
            }
        });
    }

    /**
     * Lists the user in cardShared/<cardKey> of this chat, so the friend's card of that kind opens for him, and
     * posts the card as a doc message.
     */
    public void shareCard(final String cardKey, final String docType, final String cardName) {
        final DatabaseReference cardShared = FirebaseDatabase.getInstance().getReference("chatReorderMasterTable")
                .child(userChatID).child("cardShared").child(cardKey);
        // A single read takes the current comma-separated list of users who shared this card kind.
        cardShared.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String sharedBy = snapshot.getValue() == null ? "" : snapshot.getValue().toString();
                // Splitting "" gives [""], which never contains a real id, so the first sharer is
                // always added.
                if (!Arrays.asList(sharedBy.split(",")).contains(loggedUserID)) {
                    // For example, "" becomes "u1", and "u1" becomes "u1,u2" when u2 shares. The
                    // message below is posted even when the user was already listed.
                    cardShared.setValue(sharedBy.equals("") ? loggedUserID : sharedBy + "," + loggedUserID);
                }
                String title = AppUtils.capitalize(loggedUserName) + " Shared " + cardName;
                sendChatMessage(title, "false", "false", "false", "true", docType, title, "", "0");
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Shares the user's work card.
     */
    public void showDesignationDialog(String userId) {
        // Key isWorkCard with doc type 2.
        shareCard("isWorkCard", "2", "Work Card");
    }

    /**
     * Shares the user's family card.
     */
    public void showSharedCard(String userId) {
        // Key isFamilyCard with doc type 3.
        shareCard("isFamilyCard", "3", "Family Card");
    }

    /**
     * Opens the user's own education card for a last change; Share saves it and shares it.
     */
    public void showNewCard(String userId) {
        // A new dialog is created on every open, and the input fields are reassigned to its views,
        // so the shared lists' adapters point at the newest dialog.
        educationDialog = new BottomSheetDialog(MainChatMessageActivity.this);
        View view = View.inflate(MainChatMessageActivity.this, R.layout.activity_main_added_education_card, null);
        ((TextView) view.findViewById(R.id.textViewEducationTitle)).setText("Your Education Card");
        // Hides the edit link and the empty-card panel, because the card is edited in place here.
        view.findViewById(R.id.textViewEditEducation).setVisibility(View.GONE);
        view.findViewById(R.id.linearLayoutEducationNoData).setVisibility(View.GONE);
        view.findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                educationDialog.dismiss();
            }
        });
        autoCompleteCity = view.findViewById(R.id.searchAutoCompleteSchool);
        autoCompleteAdventure = view.findViewById(R.id.searchAutoCompleteUgDegree);
        autoCompleteMusic = view.findViewById(R.id.searchAutoCompleteUGInstitute);
        autoCompleteDance = view.findViewById(R.id.searchAutoCompletePGDegree);
        pgInstituteInput = view.findViewById(R.id.searchAutoCompletePGInstitute);
        collegeInput = view.findViewById(R.id.editTextCollege);
        subjectInput = view.findViewById(R.id.editTextSubject);
        otherDetailsInput = view.findViewById(R.id.editTextOtherDetails);
        Button shareButton = view.findViewById(R.id.btnNext);
        shareButton.setText("Share");
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The school field is the only required field. An empty school marks the field and
                // sends nothing.
                if (ApiHelper.textEquals(autoCompleteCity, "")) {
                    autoCompleteCity.setError("Please Insert School Name");
                    return;
                }
                MultipartBuilder form = ApiHelper.newFormBuilder().type(MultipartBuilder.FORM);
                form.addFormDataPart("school", autoCompleteCity.getText().toString());
                form.addFormDataPart("subject", subjectInput.getText().toString());
                form.addFormDataPart("college", collegeInput.getText().toString());
                form.addFormDataPart("ug_degree", autoCompleteAdventure.getText().toString());
                form.addFormDataPart("ug_institute", autoCompleteMusic.getText().toString());
                form.addFormDataPart("pg_degree", autoCompleteDance.getText().toString());
                form.addFormDataPart("pg_institute", pgInstituteInput.getText().toString());
                form.addFormDataPart("others", otherDetailsInput.getText().toString());
                callApi("userEducationDetails", form.build(), new JsonCallback() {
                    @Override
                    public void onJson(JSONObject json) throws JSONException {
                        Toast.makeText(MainChatMessageActivity.this, json.getString("message"), Toast.LENGTH_LONG).show();
                        // The card is shared only after the server has saved it, so the friend
                        // opens the saved version.
                        if (json.getString("success").equals("1")) {
                            educationDialog.dismiss();
                            shareCard("isEducationCard", "1", "Education Card");
                        }
                    }
                });
            }
        });
        educationDialog.setContentView(view);
        AppUtils.expandBottomSheet(educationDialog, MainChatMessageActivity.this);
        educationDialog.show();

        // Loads the four suggestion lists. The course list is fetched twice, once filtered by
        // "Bachelor" and once by "Master".
        ApiHelper.loadNames(MainChatMessageActivity.this, progressDialog, accessToken, logTag, "getSchoolList", null, cityNames, "schoolname", new ChatAdapterUpdater(MainChatMessageActivity.this));
        ApiHelper.loadNames(MainChatMessageActivity.this, progressDialog, accessToken, logTag, "getCourseList", "Bachelor", adventureNames, "course_name", new ChatAdaptersUpdater(MainChatMessageActivity.this));
        ApiHelper.loadNames(MainChatMessageActivity.this, progressDialog, accessToken, logTag, "getinstitutesList", null, collegeNameList, "college_name", new ChatAdaptersUpdater(MainChatMessageActivity.this));
        ApiHelper.loadNames(MainChatMessageActivity.this, progressDialog, accessToken, logTag, "getCourseList", "Master", courseNames, "course_name", new ChatSuggestionUpdater(MainChatMessageActivity.this));
        // Fills the fields with the saved card. The server's values arrive after the dialog is
        // shown and overwrite anything typed before them.
        callApi("getUserEducationDetails", null, new JsonCallback() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                if (json.getString("success").equals("1")) {
                    JSONObject data = json.getJSONObject("data");
                    setText(autoCompleteCity, data.getString("school"));
                    setText(subjectInput, data.getString("subject"));
                    setText(collegeInput, data.getString("college"));
                    setText(autoCompleteAdventure, data.getString("ug_degree"));
                    setText(autoCompleteMusic, data.getString("ug_institute"));
                    setText(autoCompleteDance, data.getString("pg_degree"));
                    setText(pgInstituteInput, data.getString("pg_institute"));
                    setText(otherDetailsInput, data.getString("others"));
                }
            }
        });
    }

    /**
     * Opens the user's own interest card: the weekend texts can be changed, the chosen interests are sent as saved
     * (they are chosen in Edit Profile). Share goes through ChatSendClickListener and submitInterestCard.
     */
    public void showInterestCard(String userId) {
        interestDialog = new BottomSheetDialog(MainChatMessageActivity.this);
        View view = View.inflate(MainChatMessageActivity.this, R.layout.activity_main_interest_card, null);
        ((TextView) view.findViewById(R.id.textViewInterestCardTitle)).setText("Your Interest Card");
        // Hides the edit link, the empty panel and all eight category sections, so only the two
        // weekend texts can be changed here.
        for (int id : new int[]{R.id.textViewEditInterest, R.id.linearLayoutInterestNoData, R.id.linearLayoutInDoorMain,
                R.id.linearLayoutOutDoorMain, R.id.linearLayoutAdventureMain, R.id.linearLayoutArtMain, R.id.linearLayoutMusicMain,
                R.id.linearLayoutDanceMain, R.id.linearLayoutEntertainmentMain, R.id.linearLayoutOtherMain}) {
            view.findViewById(id).setVisibility(View.GONE);
        }
        view.findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestDialog.dismiss();
            }
        });
        editTextWeekendUnwind = view.findViewById(R.id.editTextUnwindWeekend);
        captionInput = view.findViewById(R.id.editTextUnwindWeekendDay);
        Button shareButton = view.findViewById(R.id.btnNext);
        shareButton.setText("Share");
        shareButton.setOnClickListener(new ChatSendClickListener(MainChatMessageActivity.this));
        interestDialog.setContentView(view);
        AppUtils.expandBottomSheet(interestDialog, MainChatMessageActivity.this);
        interestDialog.show();

        RequestBody body = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "user_id", userId);
        callApi("getuserInterestCardDetails", body, new JsonCallback() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                if (json.getString("success").equals("1")) {
                    setText(editTextWeekendUnwind, json.getJSONObject("data").getString("unwind_weekend"));
                    setText(captionInput, json.getJSONObject("data").getString("unwind_day"));
                    // Each category becomes a comma-joined string. Note that the Music names go
                    // into familyCardValue and the Other names into cardText.
                    indoorInterestName = joinNames(json, "Indoor Sports");
                    interestSubcategory = joinNames(json, "Outdoor Sports");
                    adventureInterestName = joinNames(json, "Adventure");
                    artInterestName = joinNames(json, "Art");
                    familyCardValue = joinNames(json, "Music");
                    danceInterestName = joinNames(json, "Dance");
                    entertainmentInterestName = joinNames(json, "Entertainment");
                    cardText = joinNames(json, "Other");
                }
            }
        });
    }

    /**
     * Saves the interest card; the reply goes to handleChatMessageResponse.
     */
    public void submitInterestCard(String unwindWeekend, String unwindDay, String indoor, String outdoor, String adventure,
                                   String art, String music, String dance, String entertainment, String other) {
        MultipartBuilder form = ApiHelper.newFormBuilder().type(MultipartBuilder.FORM);
        form.addFormDataPart("unwind_weekend", unwindWeekend);
        form.addFormDataPart("unwind_day", unwindDay);
        // Each category is sent as one comma-joined string under an array-style field name.
        form.addFormDataPart("indoor_sports[]", indoor);
        form.addFormDataPart("outdoor_sports[]", outdoor);
        form.addFormDataPart("adventure[]", adventure);
        form.addFormDataPart("art[]", art);
        form.addFormDataPart("music[]", music);
        form.addFormDataPart("dance[]", dance);
        RequestBody body = ApiHelper.buildFormBody(form, "entertainment[]", entertainment, "other[]", other);
        callApi("userInterestCardDetails", body, new ChatMessageCallback(MainChatMessageActivity.this));
    }

    /**
     * A saved interest card is shared; otherwise the server's message is shown.
     */
    public void handleChatMessageResponse(final String response) {
        // The reply arrives from the network callback, so the dialog and Toast work is posted to
        // the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("success").equals("1")) {
                        // The dialog closes before sharing, and the shared card is the version the
                        // server has just saved.
                        interestDialog.dismiss();
                        shareCard("isInterestCard", "4", "Interest Card");
                    } else {
                        Toast.makeText(MainChatMessageActivity.this, json.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    ApiHelper.logError("robin the error in json we get is", e, logTag);
                }
            }
        });
    }

    public String joinNames(JSONObject json, String category) throws JSONException {
        StringBuilder names = new StringBuilder();
        // A category absent from the reply gives "".
        JSONArray items = json.has(category) ? json.getJSONArray(category) : new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            // For example, [{"subcategory":"Chess"},{"subcategory":"Darts"}] gives "Chess,Darts",
            // with no comma before the first name.
            names.append(i == 0 ? "" : ",").append(items.getJSONObject(i).getString("subcategory"));
        }
        return names.toString();
    }

    public void setText(EditText input, String value) {
        // org.json's getString returns "null" for a JSON null, so such a field keeps whatever the
        // input already shows.
        if (!value.equals("null")) {
            input.setText(value);
        }
    }

    public void callApi(String endpoint, RequestBody body, Callback callback) {
        // Every call in this screen goes through the same HUD and access token.
        ApiHelper.callApi(progressDialog, accessToken, endpoint, body, callback);
    }

    public abstract class JsonCallback extends ApiHelper.JsonCallback {
        public JsonCallback() {
            // Subclasses are bound to this activity, its HUD and its log tag, so each reply
            // handler needs only onJson.
            super(MainChatMessageActivity.this, progressDialog, logTag);
        }
    }

    public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // simple_list_item_1's root view is a TextView, which is why onBindViewHolder can cast
            // itemView to TextView.
            return new RecyclerView.ViewHolder(ApiHelper.inflate(parent, android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(suggestionList.get(position));
        }

        @Override
        public int getItemCount() {
            return suggestionList.size();
        }
    }

    /**
     * The suggestion list's listener for RecyclerTouchListener, which copies a tapped suggestion into the message box
     * itself and hands long presses here.
     */
    public static class SuggestionClickListener implements RecyclerTouchListener.ItemClickListener {

        public MainChatMessageActivity activity;

        public SuggestionClickListener(MainChatMessageActivity activity) {
            this.activity = activity;
        }

        public void onLongClick(View child, int position) {
            // position indexes suggestionList, the same list the suggestion adapter shows. The
            // suggestion is sent as plain text, exactly like a typed message.
            activity.sendChatMessage(activity.suggestionList.get(position), "false", "false", "false", "false", "0", "", "", "0");
        }
    }
}
