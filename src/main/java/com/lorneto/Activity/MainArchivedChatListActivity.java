/*
 * Shows the current user's archived chats. It first fetches the user's matches from a server API
 * and splits them by position into active, archived and waiting lists. It then reads the user's
 * removed-user list from Firebase and loads the user's chat list. For each chat it looks up the
 * other user's profile, reads the chat's message id after a one-second delay, and listens for that
 * chat's newest message. A row is added only when the message has text, the friend is in the
 * archived list and not removed, and fewer than seven rows exist. Calls chain in a fixed order:
 * onCreate, fetchMatchedUsers, parseMatchedUserList, fetchUserFirebaseDetail, fetchUserChatList;
 * the nested callbacks share the activity's lists and last-message fields.
 */
package com.lorneto.Activity;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.lorneto.R;

import app.interest.ActiveChatListAdapter;
import app.media.AppUtils;
import app.model.ChatItem;
import app.model.ChatMessageInfo;
import app.model.MessageItem;
import app.model.UserItem;
import common.util.ApiHelper;
import app.prefs.PreferenceStore;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainArchivedChatListActivity extends AppCompatActivity {

    // create instance for chat list adapter
    public ActiveChatListAdapter chatListAdapter;

    // create instance for session manager
    public PreferenceStore sessionManager;

    // create instance for loading dialog
    public KProgressHUD progressDialog;

    /**
     * Recycler view that shows the rows in activeChatList; its visibility is swapped with
     * noChatTextView depending on whether any row exists.
     */
    public ShimmerRecyclerView chatRecyclerView;

    public String logTag = "MainArchivedChatListActivity";

    /**
     * Empty-state label, made visible whenever the chat list snapshot is missing, is cancelled, or
     * yields no rows.
     */
    public TextView noChatTextView;

    /**
     * Scratch fields filled by a newest-message callback for one chat and read right away to build
     * that chat's ChatItem. They are shared by every chat's callback, so each callback sets and
     * consumes them within a single run and then resets them to empty.
     */
    public String lastMessageIsMatch="";
    public String lastMessage="";
    /**
     * Session token, sent as the Token header of the match request.
     */
    public String token;
    /**
     * Session user id, compared with each profile's user id so the current user's own profile
     * never becomes a row.
     */
    public String userId;
    /**
     * Firebase key of the current user, used under userMasterTable and chatListMasterTable.
     */
    public String firebaseUserId="";
    public String lastMessageTime="";

    /**
     * Reset to 0 for each chat list snapshot and raised by one for every chat whose newest message
     * yields non-empty text; it is only written to the log.
     */
    public int totalChatCount=0;



    public ImageView closeButton;
    /**
     * Sender of the newest message most recently read, passed into the next ChatItem; unlike the
     * other last-message fields it is not cleared after a row is built.
     */
    public String lastMessageSenderId;
    /**
     * Set to false at the end of the chat list callback and of each newest-message callback.
     */
    public boolean isLoading;
    /**
     * User ids parsed from the Firebase removed-user string; a friend listed here gets no row.
     */
    public List<String> removedUserIds = new ArrayList<>();

    /**
     * Match ids at server positions 0 to 6; this is the only match list cleared before each parse.
     */
    public List<String> alreadyMatchList = new ArrayList<>();
    /**
     * Every match id, in the order the server returned them.
     */
    public List<String> allMatchList = new ArrayList<>();
    /**
     * Match ids at server positions 7 to 13; only friends in this list can get a row on this
     * screen.
     */
    public List<String> archivedChatList = new ArrayList<>();
    /**
     * Match ids at server position 14 and later.
     */
    public List<String> waitList = new ArrayList<>();
    /**
     * Rows backing chatListAdapter. The adapter holds this same list, so rows are cleared and
     * added in place and then announced with notifyDataSetChanged.
     */
    public List<ChatItem> activeChatList = new ArrayList<>();
    /**
     * Distinct chat message ids from the chat list snapshot; its size sets how many chats the loop
     * in fetchUserChatList visits.
     */
    public List<String> chatMessageIds = new ArrayList<>();
    /**
     * Group-chat flag for each distinct message id, appended in step with chatMessageIds.
     */
    public List<String> groupChatFlags = new ArrayList<>();

    /**
     * Reads the session values, prepares the progress HUD and close button, and starts the load
     * chain with the user's Firebase id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_archived_chat_list);
        // create session manager instance
        sessionManager = new PreferenceStore(this);

        // get access token saved in session
        token = sessionManager.getValue("token");
        Log.d(logTag, "alex the access token have is [hidden]");
        // read username saved in session
        sessionManager.getValue("username");
        // get user id saved in session
        userId = sessionManager.getValue("user_id");
        // get firebase user id saved in session
        firebaseUserId = sessionManager.getValue("userFirebaseID");

        Point size = new Point();
        WindowManager windowManager = getWindowManager();
        int sdkVersion = Build.VERSION.SDK_INT;
        windowManager.getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        // Builds a spinning HUD with the launcher icon over a white window and a half-dimmed
        // background, and keeps it in the progressDialog field so the HTTP callbacks can dismiss
        // it.
        KProgressHUD progressDialog = new KProgressHUD(MainArchivedChatListActivity.this);
        ImageView icon = new ImageView(this);
        icon.setBackgroundResource(R.mipmap.ic_launcher);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(icon);
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5f);
        progressDialog.show();
        this.progressDialog = progressDialog;
        this.progressDialog.dismiss();

        chatRecyclerView = findViewById(R.id.recyclerViewActiveChatList);
        noChatTextView = findViewById(R.id.textViewNoChatFound);
        // Starts with no message ids so the first chat list snapshot fills the list from scratch.
        chatMessageIds.clear();

        closeButton = findViewById(R.id.imageViewClose);

        // The close icon just finishes the activity, returning to the screen beneath it.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Entry point of the chain; the same Firebase id is passed along until
        // fetchUserFirebaseDetail.
        fetchMatchedUsers(firebaseUserId);


    }

    // request the matched users of the current user from the server

    public void fetchMatchedUsers(final String strFirebaseUserId) {

        // Builds the match-list request through ApiHelper, enqueues it asynchronously and hands
        // the body to parseMatchedUserList; the Firebase steps run only if a response arrives.
        Log.d(logTag, "alex we call getUserAlreadyMatchFriendList ");

        String url = ApiHelper.buildUrl(progressDialog,
                "https://portal.example/API/V2/",
                "getMatchesUserlistById");



        OkHttpClient client = ApiHelper.newHttpClient();
        Request.Builder builderRequest = ApiHelper.newRequestBuilder(url);

        // Two credentials are sent: a fixed bearer value in Authorization and the session token in
        // a separate Token header.
        builderRequest.header("Authorization", "Bearer YOUR_API_TOKEN");
        builderRequest.header("Token", token);


        // The helper sets a form-encoded content type and returns the finished Request.
        Request request =
                ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", builderRequest);

        Call call = client.newCall(request);

        // OkHttp runs these callbacks off the main thread, which is why the parser moves its work
        // onto the UI thread.
        call.enqueue(new Callback() {
            // On a network failure the HUD is dismissed and the error is logged; the chain stops,
            // so no chat list is loaded and the screen stays in its initial state.
            @Override public void onFailure(Request httpRequest, IOException e) {
                progressDialog.dismiss();
                Log.d(logTag, "alex the error we get in user profile json is" + e);
            }

            @Override public void onResponse(Response httpResponse) throws IOException {
                progressDialog.dismiss();
                // The body can be read as a string only once, so it is read here and the text is
                // passed on.
                String response = httpResponse.body().string();
                parseMatchedUserList(response,strFirebaseUserId);
            }
        });


    }

    // split the matched users of the server response into the match lists

    public void parseMatchedUserList(final String response,final String strFirebaseUserId){
        Log.d(logTag, "alex the response we get setUserAlreadyMatchFriendList is" + response);
        Log.d(logTag, "alex we call setUserAlreadyMatchFriendList");
        // Parsing and every later step run on the main thread, because fetchUserChatList touches
        // the recycler view and the empty-state label.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject j = new JSONObject(response);
                    String resultHead = j.getString("success");
                    // Only a success value of "1" is treated as a result; anything else skips the
                    // lists but still continues the chain.
                    if (resultHead.equals("1")) {
                        JSONArray jsonObjectData = j.getJSONArray("data");
                        Log.d(logTag, "alex the list jsonObjectData listString " + jsonObjectData.length());
                        alreadyMatchList.clear();

                        if (jsonObjectData.length() > 0) {


                            // The position in the data array picks the bucket. With 20 entries,
                            // indices 0–6 go to alreadyMatchList, 7–13 to archivedChatList and
                            // 14–19 (six ids) to waitList, and all 20 go to allMatchList.
                            for(int i=0;i<jsonObjectData.length();i++){
                                JSONObject jsonGetMatch = jsonObjectData.getJSONObject(i);
                                // An entry without a user_id string throws JSONException, which
                                // ends the loop; ids already added stay in the lists.
                                String userID = jsonGetMatch.getString("user_id");

                                allMatchList.add(userID);

                                // first 7 matches are active, next 7 archived, the rest wait
                                if(i<7){
                                    alreadyMatchList.add(userID);
                                }else if(i<14){
                                    archivedChatList.add(userID);
                                }else{
                                    waitList.add(userID);
                                }


                            }

                            Log.d(logTag, "alex the list arrayListAllMatch listString " + allMatchList.toString());
                            Log.d(logTag, "alex the list arrayListAlreadyMatch listString " + alreadyMatchList.toString());
                            Log.d(logTag, "alex the list arrayListArchivedList listString " + archivedChatList.toString());
                            Log.d(logTag, "alex the list arrayListWaitList listString " + waitList.toString());

                        }

                    }
                } catch (JSONException e) {
                    Log.d(logTag, "alex the error in setUserAlreadyMatchFriendList json is " + e);
                }
                Log.d(logTag, "alex the arrayListAlreadyMatch size : "+ alreadyMatchList.size());
                Log.d(logTag, "alex the arrayListAlreadyMatch string : "+ alreadyMatchList.toString());
                // Sits after the try block, so the Firebase step starts even when the server
                // reported failure, sent an empty array or sent invalid JSON. On a first load
                // archivedChatList then stays empty, and no row can pass the filter.
                fetchUserFirebaseDetail(strFirebaseUserId);
            }
        });
    }


    // read the removed users of the current user from firebase, then load the chat list

    public void fetchUserFirebaseDetail(final String strFirebaseUserId) {

        // Reads the user's own profile once to fill removedUserIds, and starts the chat list load
        // without waiting for that read.
        Log.d(logTag, "alex the user getUserFirebaseDetail strFirebaseUserId is "+strFirebaseUserId);

        // Path userMasterTable/<firebase id>, the same node type that is read for each friend in
        // fetchUserChatList.
        DatabaseReference firebaseQueryFetchUserSnapshot = FirebaseDatabase.getInstance().getReference()
                .child("userMasterTable").child(strFirebaseUserId);

        firebaseQueryFetchUserSnapshot.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Log.d(logTag, "alex the user firebase detail is "+dataSnapshot.getValue().toString());
                if (dataSnapshot.exists()) {
                    // Maps the snapshot onto UserItem; only its remove-list string is used here.
                    UserItem pojoFirebaseUserList = dataSnapshot.getValue(UserItem.class);

                        Log.d(logTag, "alex the user firebase + pojoFirebaseUserList.getUserID() is "+pojoFirebaseUserList.getUserID());
                        Log.d(logTag, "alex the user firebase + pojoFirebaseUserList.getUserRemoveList() is "+pojoFirebaseUserList.getUserRemoveList());

                        // The removed users are stored as one comma-separated string. Null or
                        // empty leaves removedUserIds unchanged.
                        String struserRemoveList = pojoFirebaseUserList.getUserRemoveList();
                        if(null!=struserRemoveList && !struserRemoveList.equals(""))
                        if (struserRemoveList.contains(",")) {
                            // The split allows spaces around commas; for example, "u1 , u2,u3"
                            // becomes [u1, u2, u3] and replaces the field's list.
                            removedUserIds = Arrays.asList(struserRemoveList.split("\\s*,\\s*"));


                        }else {
                            // A single id with no comma is appended as one entry.
                            removedUserIds.add(struserRemoveList);
                        }
                    }
                }
            }

            // A cancelled read is ignored, so removedUserIds keeps whatever it held.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Called right after the listener is registered, not from its callback, so the chat load
        // runs alongside the profile read. It passes the firebaseUserId field, which is the same
        // value as the parameter on the path from onCreate.
        fetchUserChatList(firebaseUserId);


    }

    // load the chat list from firebase and add the archived chats with their last message
    public void fetchUserChatList(final String strFirebaseUserId) {

        // Keys of the chat list children, in timestamp order; final so the nested callbacks can
        // index into it.
        final List<String> chatIds = new ArrayList<>();

        // The layout manager, animator and a new ActiveChatListAdapter over activeChatList are
        // installed only when the recycler view already reports an adapter.
        if (chatRecyclerView.getAdapter()!=null) {


            // Row changes do not change the recycler view's own size, so it can skip a full
            // relayout when rows are added.
            chatRecyclerView.setHasFixedSize(true);

            LinearLayoutManager chatLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
            chatRecyclerView.setLayoutManager(chatLinearLayoutManager);
            chatRecyclerView.setItemAnimator(new DefaultItemAnimator());

            chatListAdapter = new ActiveChatListAdapter(activeChatList, MainArchivedChatListActivity.this);
            chatRecyclerView.setAdapter(chatListAdapter);


        }
        final DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();

        // Path chatListMasterTable/<firebase id>/userChatList; ordering by the timeStamp child
        // makes the snapshot's children come out oldest first.
        final DatabaseReference userFirebaseDetail = rootRef.child("chatListMasterTable").child(strFirebaseUserId).child("userChatList");
        final Query firebaseQueryChatListSnapshot = userFirebaseDetail.orderByChild("timeStamp");

        // Handles one snapshot of the whole chat list: it collects keys, then issues a profile
        // read for each chat.
        ValueEventListener chatTimeListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    // Counters and id lists are reset so a repeated load does not carry over
                    // entries from an earlier snapshot.
                    totalChatCount = 0;
                    chatIds.clear();
                    chatMessageIds.clear();
                    Log.d(logTag, "alex the firebase user main 399 dataSnapshot.getValue() "+dataSnapshot.getValue());

                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        // Each child key is the other user's Firebase id; it is later used as the
                        // key under userMasterTable.
                        chatIds.add(child.getKey());
                        ChatMessageInfo chatMessageInfo = child.getValue(ChatMessageInfo.class);

                        // A message id already seen is not added again; groupChatFlags is appended
                        // only together with a new id, so the two lists stay index-aligned.
                        if (!chatMessageIds.contains(chatMessageInfo.getUserFirebaseChatMessageID())) {

                            chatMessageIds.add(chatMessageInfo.getUserFirebaseChatMessageID());
                            groupChatFlags.add(chatMessageInfo.getIsGroupChat());
                        }
                    }

                    // Old rows are cleared and the adapter is told at once, since new rows only
                    // arrive later from the nested callbacks.
                    activeChatList.clear();
                    chatListAdapter.notifyDataSetChanged();

                    Log.d(logTag, "alex the list we before 332 have is " + chatMessageIds.size());
                    if (chatMessageIds.size() > 0) {

                        // Walks from the last index down. With three distinct chats keyed A, B and
                        // C in timestamp order, i runs 2, 1, 0, so C, the latest, is requested
                        // first; rows are appended as each nested callback completes.
                        for (int i = chatMessageIds.size() - 1; i >= 0; i--) {
                            Log.d(logTag, "alex the list we inside 339 have is " + i);
                            // Both names hold the same chat list key. It becomes the ChatItem's
                            // eighth argument and the child looked up under userMasterTable and
                            // userChatList.
                            final String strChatMessageId = chatIds.get(i);

                            final String strMainNodeId = chatIds.get(i);

                            final DatabaseReference mFirebaseProfileDetailt = FirebaseDatabase.getInstance().getReference();

                            // Reads the other user's profile once to get the name, avatar and user
                            // id for the row.
                            mFirebaseProfileDetailt.child("userMasterTable").child(strMainNodeId)
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if (dataSnapshot.exists()) {
                                            UserItem userProfileDetail = dataSnapshot.getValue(UserItem.class);


                                            Log.d(logTag, "alex the list we inside 360 getUserID have is " + userProfileDetail.getUserID());
                                            // When the profile's user id equals the session user
                                            // id, the chat is skipped and only the adapter is
                                            // refreshed.
                                            if (!userId.equals(userProfileDetail.getUserID())) {
                                                final String strFriendUserID = userProfileDetail.getUserID();
                                                Log.d(logTag, "alex the list we inside 363 getUserID have is " + userProfileDetail.getUserID());

                                                final String strFriendName = userProfileDetail.getUserName();
                                                userProfileDetail.getUserIsActive();
                                                final String strFriendAvatar = userProfileDetail.getUserProfileImageUrl();


                                                Log.d(logTag, "alex the list we inside 369 strMainNodeId have is " + strMainNodeId);
                                                // The Handler is created on the main thread, where
                                                // Firebase callbacks run, so the delayed task also
                                                // runs there, 1000 ms after posting.
                                                final android.os.Handler handler = new android.os.Handler();

                                                // read the chat message id of this chat a second later
                                                handler.postDelayed(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        final DatabaseReference mFirebaseChatTimeStamp = FirebaseDatabase.getInstance().getReference().child("chatListMasterTable");
                                                        final String userFirebaseId = strFirebaseUserId;
                                                        final DatabaseReference userFirebaseIddd = mFirebaseChatTimeStamp.child(userFirebaseId);
                                                        // Path chatListMasterTable/<me>/userChatList/<friend
                                                        // key>/userFirebaseChatMessageID, whose value is the
                                                        // id of the chat's message node.
                                                        final DatabaseReference mFirebaseChatMessageIDed = userFirebaseIddd.child("userChatList").child(strMainNodeId).child("userFirebaseChatMessageID");


                                                        final Query firebaseQueryChatMessageSnapshot = mFirebaseChatMessageIDed.orderByChild("timeStamp");
                                                        // keepSynced keeps this location cached and up to
                                                        // date locally, so later reads can come from the
                                                        // local copy.
                                                        firebaseQueryChatMessageSnapshot.keepSynced(true);

                                                        ValueEventListener chatMessageListener =
                                                                new ValueEventListener() {
                                                            @Override
                                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                                Log.d(logTag, "alex the firebase user chat message data snapshot is "+dataSnapshot.getValue());

                                                                Log.d(logTag, "alex the list we inside 384 strMainNodeId have is " + strMainNodeId);
                                                                if (dataSnapshot.exists()) {
                                                                    // The message id is read as text and held in a
                                                                    // one-element array so the inner listener can
                                                                    // capture it.
                                                                    String strFirebaseChatMessageID[] ={dataSnapshot.getValue().toString()};
                                                                    Log.d(logTag, "alex the list we inside 387 have user name is "+strFriendName+
                                                                            " and strFirebaseChatMessageID[0] is "+strFirebaseChatMessageID[0]);
                                                                    Log.d(logTag, "alex the list we inside 388 getUserID have is " + strFirebaseChatMessageID[0]);

                                                                        final DatabaseReference rootFriendRef = FirebaseDatabase.getInstance().getReference();

                                                                        // Path chatReorderMasterTable/<message
                                                                        // id>/chatMessages, ordered by key and limited to
                                                                        // the last child, so at most the one message with
                                                                        // the greatest key is returned.
                                                                        final Query chatMessagesOrderedByTime = rootFriendRef
                                                                                .child("chatReorderMasterTable")
                                                                                .child(strFirebaseChatMessageID[0])
                                                                                .child("chatMessages").orderByKey().limitToLast(1);
                                                                        chatMessagesOrderedByTime.keepSynced(true);

                                                                        // A persistent listener: it is removed after the
                                                                        // first non-empty snapshot, but an empty snapshot
                                                                        // leaves it attached, so a later first message
                                                                        // triggers this callback again.
                                                                        chatMessagesOrderedByTime.addValueEventListener(new ValueEventListener() {
                                                                            @Override
                                                                            public void onDataChange(DataSnapshot snapshot) {

                                                                                if (snapshot.exists()) {

                                                                                    try {
                                                                                        for (DataSnapshot child : snapshot.getChildren()) {
                                                                                            Log.d(logTag, "alex the list we inside 401 getUserID have is is of " + child.getKey());

                                                                                            final MessageItem chatMessage = child.getValue(MessageItem.class);

                                                                                            Log.d(logTag, "alex the list we inside 407 chat have is " + chatMessage.getTime());
                                                                                            Log.d(logTag, "alex the firebase the last is match message " + chatMessage.getIsMatch());
                                                                                            lastMessageIsMatch = chatMessage.getIsMatch();
                                                                                            Log.d(logTag, "alex the firebase the last message of " + strFirebaseChatMessageID[0] + " we have is " + chatMessage.getMessage() + " and id we have is " + chatMessage.getSender());


                                                                                            // Maps the newest message to preview text. When
                                                                                            // isMedia is "false", the message text is used. When
                                                                                            // it is "true", the text becomes "Image" if isImage
                                                                                            // is "true", or "Video" if isVideo is "true". Any
                                                                                            // other combination leaves lastMessage empty, and no
                                                                                            // row is added.
                                                                                            if (chatMessage.getIsMedia().equals("false")) {
                                                                                                lastMessage = chatMessage.getMessage();


                                                                                                lastMessageTime = chatMessage.getTime();



                                                                                            } else if (chatMessage.getIsMedia().equals("true")) {
                                                                                                if (chatMessage.getIsImage().equals("true")) {
                                                                                                    lastMessage = "Image";
                                                                                                    lastMessageTime = chatMessage.getTime();




                                                                                                }else if(chatMessage.getIsVideo().equals("true")) {
                                                                                                    lastMessage = "Video";
                                                                                                    lastMessageTime = chatMessage.getTime();


                                                                                                }

                                                                                            }

                                                                                            // The sender is recorded for every message read,
                                                                                            // including ones that produce no preview text.
                                                                                            lastMessageSenderId = chatMessage.getSender();




                                                                                        }
                                                                                    } catch (Exception nn) {
                                                                                        Log.d(logTag, "alex the firebase the last message exception is of " + nn);
                                                                                    }


                                                                                    chatMessagesOrderedByTime.removeEventListener(this);
                                                                                }

                                                                                Log.d(logTag, "alex the list we inside 443 strLastMessage have is " + lastMessage);
                                                                                Log.d(logTag, "alex the list we inside 443 strLastMessageTime have is " + lastMessageTime);
                                                                                Log.d(logTag, "alex the firebase the last message of parent " + strFirebaseChatMessageID[0] + " we have is " + lastMessage);


                                                                                // Empty preview text means nothing usable was read
                                                                                // for this chat, so it gets no row.
                                                                                if (!lastMessage.equals("")) {


                                                                                    totalChatCount = totalChatCount + 1;

                                                                                    Log.d(logTag, "alex the firebase intTotalChatCount " + totalChatCount);
                                                                                    Log.d(logTag, "alex the firebase arrayListRemovedUser " + removedUserIds.size());
                                                                                    Log.d(logTag, "alex the activeChatListArrayList is " + activeChatList.size());
                                                                                    Log.d(logTag, "alex the arrayListArchivedList is " + archivedChatList.size());

                                                                                    Log.d(logTag, "alex the arrayListArchivedList strFriendUserID is " + strFriendUserID);

                                                                                        // Rows are capped at seven, and only friends from
                                                                                        // the archived match list qualify. For example, a
                                                                                        // friend at server position 9 arriving when three
                                                                                        // rows exist is added unless their id is in
                                                                                        // removedUserIds; once seven rows exist, later chats
                                                                                        // are dropped.
                                                                                        if (activeChatList.size() < 7 && archivedChatList.size()>0 ) {
                                                                                            if(archivedChatList.contains(strFriendUserID)) {

                                                                                                if (removedUserIds.size() > 0) {

                                                                                                    if (!removedUserIds.contains(strFriendUserID)) {
                                                                                                        // Builds the row from the friend's id, capitalised
                                                                                                        // name and avatar, the preview text and time, the
                                                                                                        // message id, the chat list key and the shared
                                                                                                        // isMatch and sender values.
                                                                                                        final ChatItem eachAddChatListInfo = new ChatItem(strFriendUserID, AppUtils.capitalize(strFriendName), strFriendAvatar, "", lastMessage, lastMessageTime, strFirebaseChatMessageID[0], strChatMessageId, "0", lastMessageSenderId, lastMessageIsMatch);
                                                                                                        Log.d(logTag, "alex the user chat list in firebase is :" + strFriendName);


                                                                                                        activeChatList.add(eachAddChatListInfo);

                                                                                                    }
                                                                                                } else {
                                                                                                    final ChatItem eachAddChatListInfo = new ChatItem(strFriendUserID, AppUtils.capitalize(strFriendName), strFriendAvatar, "", lastMessage, lastMessageTime, strFirebaseChatMessageID[0], strChatMessageId, "0", lastMessageSenderId, lastMessageIsMatch);
                                                                                                    Log.d(logTag, "alex the user chat list in firebase is :" + strFriendName);


                                                                                                    activeChatList.add(eachAddChatListInfo);

                                                                                                }


                                                                                            }
                                                                                        }

                                                                                }
                                                                                // Clears the shared scratch fields so the next
                                                                                // chat's callback starts from empty and an
                                                                                // unreadable message cannot reuse this chat's
                                                                                // preview.
                                                                                lastMessageTime="";
                                                                                lastMessage="";
                                                                                lastMessageIsMatch="";

                                                                                Log.d(logTag, "alex the last message insert and sixe arraylist firebase is :"+activeChatList.size());
                                                                                chatListAdapter.notifyDataSetChanged();

                                                                              isLoading =  false;

                                                                              // After every newest-message callback, either the
                                                                              // list or the empty-state label is shown, based on
                                                                              // the current row count.
                                                                              if(activeChatList.size()>0){
                                                                                  noChatTextView.setVisibility(View.GONE);
                                                                                  chatRecyclerView.setVisibility(View.VISIBLE);
                                                                              }else{
                                                                                  chatRecyclerView.setVisibility(View.GONE);
                                                                                  noChatTextView.setVisibility(View.VISIBLE);
                                                                              }
                                                                                chatListAdapter.notifyDataSetChanged();

                                                                            }

                                                                            @Override
                                                                            public void onCancelled(DatabaseError databaseError) {

                                                                            }
                                                                        });

                                                                        // Refreshes right after registering the listener;
                                                                        // this chat's row, if any, arrives later in that
                                                                        // listener.
                                                                        chatListAdapter.notifyDataSetChanged();
                                                                        mFirebaseChatMessageIDed.removeEventListener(this);

                                                                }



                                                            }

                                                            @Override
                                                            public void onCancelled(DatabaseError databaseError) {
                                                            }
                                                        };

                                                        firebaseQueryChatMessageSnapshot.addListenerForSingleValueEvent(chatMessageListener);




                                                    }
                                                }, 1000);
                                            }
                                            chatListAdapter.notifyDataSetChanged();

                                            mFirebaseProfileDetailt.removeEventListener(this);
                                        }else{
                                            // A friend key with no profile node is only logged,
                                            // and no row is built for it.
                                            Log.d(logTag, "alex the chat else part of no data snapshot chat " + strMainNodeId);

                                        }

                                        chatListAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                    }
                                });



                            chatListAdapter.notifyDataSetChanged();

                        }
                        chatListAdapter.notifyDataSetChanged();

                    // Marks loading finished once every profile read has been issued, before any
                    // of them has returned.
                    isLoading =  false;
                    } else {
                        // The snapshot existed but yielded no message ids, so the empty-state
                        // label is shown.
                        Log.d(logTag, "alex the list else part we have is " + chatMessageIds.size());

                        chatRecyclerView.setVisibility(View.GONE);
                        noChatTextView.setVisibility(View.VISIBLE);

                    }
                    chatListAdapter.notifyDataSetChanged();

                    userFirebaseDetail.removeEventListener(this);
                    rootRef.removeEventListener(this);

                } else {
                    // The user has no chat list node at all, so the empty-state label is shown.
                    chatRecyclerView.setVisibility(View.GONE);
                    noChatTextView.setVisibility(View.VISIBLE);
                }

                isLoading =  false;
                chatListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled chat list read shows the empty-state label; the match lists and
                // removed users are left as they are.
                chatRecyclerView.setVisibility(View.GONE);
                noChatTextView.setVisibility(View.VISIBLE);

            }
        };

        // Registered for a single value event, so the listener runs once with the current chat
        // list and then stops listening.
        firebaseQueryChatListSnapshot.addListenerForSingleValueEvent(chatTimeListener);

            }








}
