package com.lorneto.Activity;

import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.daprlabs.aaron.swipedeck.SwipeDeck;
import com.daprlabs.aaron.swipedeck.layouts.SwipeFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorneto.R;

import d.b.k.m_2;

import e.l.a.e.n.k_2;
import e.l.b.r.g_2;
import e.l.b.r.j_2;
import e.l.b.r.r;
import e.p.a.e_2;
import e.u.a.f_2;
import e.u.a.s;
import e.u.a.t;
import e.u.a.u;
import e.u.a.w;
import e.u.a.y;
import e.u.a.z;
import e.u.b.x;
import app.listeners.MatchProfileListCallback;
import app.listeners.NotificationChatCallback;
import app.interest.SwipeDeckAdapter;
import app.media.AppUtils;
import app.media.ChatState;
import app.callback.ProfileCallback;
import app.prefs.PreferenceStore;
import app.model.UserProfile;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMatchProfileListActivity extends m_2 implements ProfileCallback {
    public static SecureRandom rnd = new SecureRandom();
    public SwipeDeck swipeDeck;
    public SwipeDeckAdapter adapter;
    public String strLoggedUserName;
    public String token;
    public String userId;
    public PreferenceStore preferenceStore;
    public e_2 bar;
    public TextView textViewFullName;
    public TextView textViewLocation;
    public LinearLayout lineaLayoutMainMatch;
    public String strFriendID;
    public SwipeFrameLayout swipeFrameLayout;
    public LinearLayout linearLayoutNonMatchLeft;
    public Button btnWidePreferences;
    public e.l.a.f.o.b_2 bottom_sheet_dialog;
    public TextView textViewTitle;
    public StringBuilder sb;
    public String chatMessageId;
    public String commonChatMessageId;
    public String strLoggedUserFirebaseUserID;
    public ImageView imageViewUserVerified;
    public String lastSwipedFriendId = "";
    public boolean progressShowing = false;
    public ArrayList<String> arrayListAlreadySwipeUserID = new ArrayList<>();
    public List<UserProfile> userProfileList = new ArrayList<>();

    public BroadcastReceiver verifiedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strIsVerified = intent.getStringExtra("is_verified");

            if(strIsVerified.equals("0"))
            {
                imageViewUserVerified.setVisibility(View.GONE);
            }
            else
            {
                imageViewUserVerified.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupTransitions();
        setContentView(R.layout.activity_main_match_profile);

        preferenceStore = new PreferenceStore(this);
        token = preferenceStore.getString("token");
        Log.d("MainMatchProfileListActivity","alex the access token have is loaded");
        strLoggedUserName = preferenceStore.getString("username");
        userId = preferenceStore.getString("user_id");
        strLoggedUserFirebaseUserID = preferenceStore.getString("userFirebaseID");
        Log.d("MainMatchProfileListActivity","alex the strLoggedUserFirebaseUserID have is " + strLoggedUserFirebaseUserID);

        if(!strLoggedUserName.equals(""))
        {
            strLoggedUserName = AppUtils.formatName(strLoggedUserName);
        }
        else
        {
            loadOwnProfile();
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Log.d("MainMatchProfileListActivity", "alex we get main plash extras response is  " +extras.toString());
            if(extras.containsKey("activity_name"))
            {
                if(extras.getString("activity_name") != null)
                {
                    if(Objects.equals(extras.getString("activity_name"), "MainHomePageActivity"))
                    {
                    }
                }
            }
        }

        Point size = new Point();
        WindowManager wm = getWindowManager();
        if(android.os.Build.VERSION.SDK_INT >= 13)
            wm.getDefaultDisplay().getSize(size);
        else
            wm.getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;

        ImageView imageViewBG = new ImageView(MainMatchProfileListActivity.this);
        imageViewBG.setBackgroundResource(R.mipmap.ic_launcher);

        e_2 loadingDialog = new e_2(MainMatchProfileListActivity.this);
        loadingDialog.a(e_2.c_2.SPIN_INDETERMINATE);
        loadingDialog.a.b(imageViewBG);
        loadingDialog.c = getResources().getColor(R.color.colorWhite);
        loadingDialog.c = getResources().getColor(R.color.colorWhite);
        loadingDialog.a.setCancelable(true);
        loadingDialog.a.setOnCancelListener(null);
        loadingDialog.f = 2;
        loadingDialog.b = 0.5f;
        loadingDialog.c();

        bar=loadingDialog;
        bar.a();
        progressShowing = true;

        lineaLayoutMainMatch = (LinearLayout) findViewById(R.id.lineaLayoutMainMatch);
        ImageView imageViewMenu = (ImageView) findViewById(R.id.imageViewMenu);
        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                arrayListAlreadySwipeUserID.clear();
                Intent startMainMenuActivity = new Intent(MainMatchProfileListActivity.this, MainMenuActivity.class);
                startActivity(startMainMenuActivity);
            }
        });

        imageViewUserVerified = (ImageView) findViewById(R.id.imageViewUserVerified);

        ImageView imageViewHome = (ImageView) findViewById(R.id.imageViewHome);
        imageViewHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                arrayListAlreadySwipeUserID.clear();
                Intent startMainHomePageActivity = new Intent(MainMatchProfileListActivity.this, MainHomePageActivity.class);
                startActivity(startMainHomePageActivity);
            }
        });

        d.s.a.a_2.a(this).a(verifiedReceiver, new IntentFilter("is_verified_broadcast"));

        swipeDeck = (SwipeDeck) findViewById(R.id.swipe_deck);
        swipeFrameLayout = (SwipeFrameLayout) findViewById(R.id.swipeFrameLayout);
        linearLayoutNonMatchLeft = (LinearLayout) findViewById(R.id.linearLayoutNonMatchLeft);
        btnWidePreferences = (Button) findViewById(R.id.btnWidePreferences);
        btnWidePreferences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                arrayListAlreadySwipeUserID.clear();
                Intent startPporfileListActivity = new Intent(MainMatchProfileListActivity.this, MainPartnerPreferenceActivity.class);
                startPporfileListActivity.putExtra("activity_name","MainMatchProfileListActivity");
                startActivity(startPporfileListActivity);
                finish();
            }
        });

        linearLayoutNonMatchLeft.setVisibility(View.GONE);
        textViewFullName = (TextView) findViewById(R.id.textViewFullName);

        loadUserDetails();

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewLocation = (TextView) findViewById(R.id.textViewLocation);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if(bar.b())
        {
            bar.a();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if(bar.b())
        {
            bar.a();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if(progressShowing)
        {
            progressShowing = false;
        }
    }

    public void loadOwnProfile()
    {
        String userProfileJsonUrl = "http://portal.datingapp.example/API/V2/" + "getProfile";
        u okHttpClient = e.c.b.a.a_2.b();

        w.b_2 userProfileJsonHttpRequestBuilder = e.c.b.a.a_2.b(userProfileJsonUrl);
        userProfileJsonHttpRequestBuilder.c.d("Authorization", "Bearer YOUR_API_TOKEN");
        userProfileJsonHttpRequestBuilder.c.d("Token", token);
        w userProfileJsonHttpRequest = e.c.b.a.a_2.a(userProfileJsonHttpRequestBuilder.c, "Content-Type", "application/x-www-form-urlencoded", userProfileJsonHttpRequestBuilder);
        e.u.a.e_2 httpRequestCall = new e.u.a.e_2(okHttpClient, userProfileJsonHttpRequest);
        httpRequestCall.a(new f_2()
        {
            @Override
            public void a(w httpRequestArg, IOException ioException)
            {
                e.c.b.a.a_2.a(bar, "alex the error we get in user profile json is", ioException, "MainMatchProfileListActivity");
            }

            @Override
            public void a(z response) throws IOException
            {
                bar.a();
                onUserProfileLoaded(response.g.s());
            }
        }, false);
    }

    public void loadUserDetails()
    {
        String userProfileJsonUrl = "http://portal.datingapp.example/API/V2/" + "getProfile";
        u okHttpClient = e.c.b.a.a_2.b();

        w.b_2 userProfileJsonHttpRequestBuilder = e.c.b.a.a_2.b(userProfileJsonUrl);
        userProfileJsonHttpRequestBuilder.c.d("Authorization", "Bearer YOUR_API_TOKEN");
        userProfileJsonHttpRequestBuilder.c.d("Token", token);
        w userProfileJsonHttpRequest = e.c.b.a.a_2.a(userProfileJsonHttpRequestBuilder.c, "Content-Type", "application/x-www-form-urlencoded", userProfileJsonHttpRequestBuilder);
        e.u.a.e_2 httpRequestCall = new e.u.a.e_2(okHttpClient, userProfileJsonHttpRequest);
        httpRequestCall.a(new f_2()
        {
            @Override
            public void a(w httpRequestArg, IOException ioException)
            {
                Log.d("MainMatchProfileListActivity", "alex the error we get in user profile json is" + ioException);
            }

            @Override
            public void a(z response) throws IOException
            {
                onUserDetailsLoaded(response.g.s());
            }
        }, false);
    }

    public void openMenuToReport(View view)
    {
        PopupMenu popup = new PopupMenu(MainMatchProfileListActivity.this, view);
        popup.inflate(R.menu.toolbar_main_report_menu);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                switch (item.getItemId())
                {
                    case R.id.Remove:
                    {
                        return true;
                    }
                    case R.id.Report:
                    {
                        showReportDialog();
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });
        // Force the popup to show the menu icons through its internal helper
        try
        {
            Field mPopup = PopupMenu.class.getDeclaredField("mPopup");
            mPopup.setAccessible(true);
            Object menuPopupHelper = mPopup.get(popup);
            Class[] parameterTypes = {boolean.class};
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", parameterTypes).invoke(menuPopupHelper, true);
        }
        catch (Exception e)
        {
            Log.w("MainMatchProfileListActivity", "error forcing menu icons to show", e);
            popup.show();
            return;
        }
        popup.show();
    }

    public void setupTransitions()
    {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
        {
            Explode explode = new Explode();
            explode.setDuration(1000);
            explode.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(explode);
            getWindow().setEnterTransition(explode);
        }
    }

    @Override
    public void onProfileLoaded(String strUserProfileUserFirebaseUserID, String strUserProfileUserID, String strUserSwipeDisplayName, String strUserSwipeDisplayLocation, String strUserSwipeDisplayTitle, String strUserSwipeDisplayDate, String strPlace)
    {
        Log.d("MainMatchProfileListActivity","alex the macth profile on change is strFriendUserName  " + strUserSwipeDisplayName);

        Log.d("MainMatchProfileListActivity","alex the macth profile on change is strFriendID  " + strUserProfileUserID);

        String strUserSwipeDisplayLocationCopy = strUserSwipeDisplayLocation;

        strUserSwipeDisplayLocationCopy = strUserSwipeDisplayLocationCopy.replaceAll("\\d","");
        Log.d("MainMatchProfileListActivity","alex the match profile on change is strUserSwipeDisplayLocation  " + strUserSwipeDisplayLocationCopy);

        textViewFullName.setText(AppUtils.formatName(strUserSwipeDisplayName));

        textViewTitle.setText("Hi "+ strLoggedUserName + " meet your match " + AppUtils.formatName(strUserSwipeDisplayName));

        if(!strUserSwipeDisplayLocationCopy.equals(""))
        {
            if(strUserSwipeDisplayLocationCopy.equalsIgnoreCase("null"))
            {
                textViewLocation.setVisibility(View.INVISIBLE);
            }
            else if(!strUserSwipeDisplayLocationCopy.equals("null"))
            {
                String strNewUserLocation = strUserSwipeDisplayLocationCopy.replaceAll("\\d","");
                if(!strNewUserLocation.contains("?"))
                {
                    textViewLocation.setText(strNewUserLocation);
                    textViewLocation.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            textViewLocation.setVisibility(View.INVISIBLE);
        }

        if(arrayListAlreadySwipeUserID.contains(strUserProfileUserID))
        {
            Log.d("MainMatchProfileListActivity","alex the arrayListAlreadySwipeUserID clear at strFriendID " + strUserProfileUserID);
            textViewLocation.setText("");
            textViewFullName.setText("");
            textViewTitle.setText("");
        }
        else
        {
            arrayListAlreadySwipeUserID.add(strUserProfileUserID);
            Log.d("MainMatchProfileListActivity","alex the arrayListAlreadySwipeUserID adding strFriendID " + strUserProfileUserID);
        }

        Log.d("MainMatchProfileListActivity","alex the arrayListAlreadySwipeUserID size " + arrayListAlreadySwipeUserID.size());

        StringBuilder stringBuilder = new StringBuilder().append("alex the arrayListAlreadySwipeUserID string have  ");
        e.c.b.a.a_2.a(arrayListAlreadySwipeUserID, stringBuilder, "MainMatchProfileListActivity");
    }

    @Override
    public void onProfileUpdated(String strLikeDislikeStatus, String strFriendID, String strFriendUserName, String strMatchLikeDislikeStatus, String strFriendFirebaseUserID, String strMatchImageUrl, String strMatchFCMToken)
    {
        this.strFriendID = strFriendID;
        Log.d("MainMatchProfileListActivity","alex the friend id list we get is" + strFriendID);
        Log.d("MainMatchProfileListActivity","alex the swipe from onLikeDislikeClick we get strFriendID is" + strFriendID + " and user name " + strFriendUserName);
        if(strLikeDislikeStatus.equals("1"))
        {
            swipeDeck.b(380);

            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            if (!(strFriendID.equals(lastSwipedFriendId)))
                            {
                                lastSwipedFriendId = strFriendID;
                                sendLikeDislike(userId, lastSwipedFriendId, strLikeDislikeStatus, strMatchFCMToken, strMatchImageUrl, strFriendUserName, strFriendFirebaseUserID);
                            }
                        }
                    },
                    500);
        }
        else if(strLikeDislikeStatus.equals("0"))
        {
            swipeDeck.a(180);

            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            if (!(strFriendID.equals(lastSwipedFriendId)))
                            {
                                lastSwipedFriendId = strFriendID;
                                sendLikeDislike(userId, strFriendID, strLikeDislikeStatus, strMatchFCMToken, strMatchImageUrl, strFriendUserName, strFriendFirebaseUserID);
                            }
                        }
                    },
                    500);
        }
        else if(strLikeDislikeStatus.equals("-1"))
        {
        }
    }

    public void updateFirebaseUserId(String strUserID, String strFirebaseUserID)
    {
        String registerJsonURL  = "http://portal.datingapp.example/API/V2/" + "updateUserFirebaseId";

        t formBodyBuilder = e.c.b.a.a_2.a();
        formBodyBuilder.a(t.f);

        y formBody = e.c.b.a.a_2.a(formBodyBuilder, "user_id", strUserID, "firebaseid", strFirebaseUserID);

        u okHttpClient = e.c.b.a.a_2.a(formBody, new StringBuilder().append("alex the partner json body have is"), "MainMatchProfileListActivity");

        w.b_2 registerJsonHttpRequestBuilder = e.c.b.a.a_2.b(registerJsonURL);
        registerJsonHttpRequestBuilder.c.d("Authorization", "Bearer YOUR_API_TOKEN");
        registerJsonHttpRequestBuilder.c.d("Token", token);
        registerJsonHttpRequestBuilder.c.d("Content-Type", "application/x-www-form-urlencoded");
        registerJsonHttpRequestBuilder.a("POST", formBody);
        w registerJsonHttpRequest = registerJsonHttpRequestBuilder.a();

        e.u.a.e_2 httpRequestCall = new e.u.a.e_2(okHttpClient, registerJsonHttpRequest);
        httpRequestCall.a(new f_2()
        {
            @Override
            public void a(w httpRequestArg, IOException ioException)
            {
                Log.d("MainMatchProfileListActivity", "alex the error we get in json is" + ioException);
            }

            @Override
            public void a(z response) throws IOException
            {
                onFirebaseUserIdUpdated(response.g.s());
            }
        }, false);
    }

    public void onFirebaseUserIdUpdated(final String strResponse)
    {
        Log.d("MainMatchProfileListActivity", "alex the response we get in update firebase json is" + strResponse);

        try
        {
            JSONObject jsonObject = new JSONObject(strResponse);
            String strResponseJson = jsonObject.getString("message");
        }
        catch (JSONException e)
        {
            Log.d("MainMatchProfileListActivity", "alex the error json in register is" + e);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadMatchProfiles();
            }
        });
    }

    public void checkFriendFirebaseUserExists(final String strFriendFirebaseUserID, final String strFriendUserName, final String strFriendUserID, final String strFriendImageUrl, final boolean isItsAMatch)
    {
        Log.d("MainMatchProfileListActivity","alex the dialog close in checkFriendFirebaseUserIdExist  strFriendFirebaseUserID " + strFriendFirebaseUserID);
        Log.d("MainMatchProfileListActivity","alex the dialog close in checkFriendFirebaseUserIdExist strFriendUserName  " + strFriendUserName);
        g_2 firebaseDatabaseReference = j_2.c().b();
        firebaseDatabaseReference.a(true);

        firebaseDatabaseReference.b("userMasterTable").b(strFriendFirebaseUserID).a(new r()
        {
            @Override
            public void a(e.l.b.r.b_2 dataSnapshot)
            {
                if (dataSnapshot.a()) {
                    strLoggedUserFirebaseUserID = preferenceStore.getString("userFirebaseID");
                    Log.d("MainMatchProfileListActivity","alex the firebase user id logged if part already exist " + strLoggedUserFirebaseUserID);
                    Log.d("MainMatchProfileListActivity","alex the firebase username already exist " + strFriendFirebaseUserID);

                    String strFirebaseCommonChatMessageID = generateRandomString(9);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in checkChatAlreadyCreated "+ strFriendUserName);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in checkChatAlreadyCreated strFriendFirebaseUserID "+ strFriendFirebaseUserID);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in checkChatAlreadyCreated strFirebaseCommonChatMessageID " +  strFirebaseCommonChatMessageID);
                    checkChatAlreadyCreated(userId, strFriendUserID, strFriendUserName, strLoggedUserFirebaseUserID, strFriendFirebaseUserID, strFirebaseCommonChatMessageID, strFriendImageUrl, isItsAMatch);
                }
                else
                {
                    strLoggedUserFirebaseUserID = preferenceStore.getString("userFirebaseID");
                    Log.d("MainMatchProfileListActivity","alex the firebase user id logged else part already exist " + strLoggedUserFirebaseUserID);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in registerFriendChatUser strFriendUserName " + strFriendUserName);
                    registerFriendMasterNode(strFriendFirebaseUserID, strFriendUserName, strFriendUserID, strFriendImageUrl, strFriendUserName, strLoggedUserFirebaseUserID, isItsAMatch);
                }
            }

            @Override
            public void a(e.l.b.r.c_2 databaseError)
            {
            }
        });
    }

    public void checkChatAlreadyCreated(String strLoggedUserID, String strFriendUserID, String strFriendUserName, String strLoggedFirebaseUserID, String strFriendFirebaseUserID, String strFirebaseChatGroupMessageID, String strFriendImageUrl, final boolean isItsAMatch)
    {
        Log.d("MainMatchProfileListActivity","alex the the check chat creating part have is  logged firebase userid is " + strLoggedFirebaseUserID);
        Log.d("MainMatchProfileListActivity","alex the the check chat creating part have is  friend firebase userid is " + strFriendFirebaseUserID);
        Log.d("MainMatchProfileListActivity","alex the dialog close in checkChatAlreadyCreated inside strFriendUserName "+ strFriendUserName);
        Log.d("MainMatchProfileListActivity","alex the dialog close in checkChatAlreadyCreated inside strFriendFirebaseUserID "+ strFriendFirebaseUserID);
        Log.d("MainMatchProfileListActivity","alex the dialog close in checkChatAlreadyCreated inside strLoggedUserFirebaseUserID "+ strLoggedFirebaseUserID);

        ArrayList<String> strArrayListSenderID = new ArrayList<>();
        strArrayListSenderID.clear();
        strArrayListSenderID.add(strLoggedUserID);
        strArrayListSenderID.add(strFriendUserID);

        g_2 firebaseDatabaseReference = j_2.c().b();
        firebaseDatabaseReference.a(true);

        Log.d("MainMatchProfileListActivity","alex the arraylist error have is strLoggedUserFirebaseUserID =" +  strLoggedFirebaseUserID);

        firebaseDatabaseReference.b("chatListMasterTable").b(strFriendFirebaseUserID).b("userChatList").b(strLoggedFirebaseUserID)
                .a(new ChatPairListener(this, strFriendFirebaseUserID, strLoggedFirebaseUserID, strFirebaseChatGroupMessageID, strFriendUserID, strFriendUserName, strFriendImageUrl, isItsAMatch, firebaseDatabaseReference));
    }

    public void registerFriendMasterNode(final String strFriendFirebaseUserID, String strFriendUserName, final String strFriendUserID, final String strFriendImageUrl, final String strFriendName, final String strLoggedFirebaseUserID, final boolean isItsAMatch)
    {
        Log.d("MainMatchProfileListActivity","alex the logged user image url is  " + strFriendImageUrl);

        j_2.c().b();

        g_2 databaseReferenceUsername = j_2.c().a("userMasterTable").b(strFriendFirebaseUserID);
        databaseReferenceUsername.a(true);

        String strFirebaseOverAllChatMessageID = generateRandomString(9);
        HashMap<String, Object> userMapFriend = new HashMap<>();
        userMapFriend.put("userID", strFriendUserID);
        userMapFriend.put("userName", strFriendUserName.toLowerCase());
        userMapFriend.put("userRemoveList", "");
        userMapFriend.put("userProfileImageUrl", strFriendImageUrl);
        userMapFriend.put("userProfileImageUrl", strFriendImageUrl);
        userMapFriend.put("userChatListID", strFirebaseOverAllChatMessageID);
        userMapFriend.put("userIsActive", "1");

        databaseReferenceUsername.b("userMasterTable").b(strFriendFirebaseUserID).a((Object) userMapFriend);
        databaseReferenceUsername.a((Object) userMapFriend).a(new e.l.a.e.n.e_2<Void>() {
            @Override
            public void onComplete(k_2<Void> task)
            {
                if (task.d())
                {
                    updateFirebaseUserId(strFriendUserID, strFriendFirebaseUserID);
                    String strFirebaseChatGroupMessageID = generateRandomString(9);
                    checkChatAlreadyCreated(userId, strFriendUserID, strFriendName, strLoggedFirebaseUserID, strFriendFirebaseUserID, strFirebaseChatGroupMessageID, strFriendImageUrl, isItsAMatch);
                }
            }
        });
    }

    public void reportUser(String strReportFriendID, String strReportUserID, String strReportUserName)
    {
        String like_dislike_json_url  = e.c.b.a.a_2.a(bar, "http://portal.datingapp.example/API/V2/", "AddReportUser");

        t formBodyBuilder = e.c.b.a.a_2.a();
        formBodyBuilder.a(t.f);
        formBodyBuilder.a("friend_id",strReportFriendID);

        y formBody = e.c.b.a.a_2.a(formBodyBuilder, "report_id", strReportUserID, "report_name", strReportUserName);

        u okHttpClient = e.c.b.a.a_2.a(formBody, new StringBuilder().append("alex the partner json body have is"), "MainMatchProfileListActivity");

        w.b_2 like_dislike_json_http_request_builder = e.c.b.a.a_2.b(like_dislike_json_url);
        like_dislike_json_http_request_builder.c.d("Authorization", "Bearer YOUR_API_TOKEN");
        like_dislike_json_http_request_builder.c.d("Token", token);
        like_dislike_json_http_request_builder.c.d("Content-Type", "application/x-www-form-urlencoded");
        like_dislike_json_http_request_builder.a("POST", formBody);
        w like_dislike_json_http_request = like_dislike_json_http_request_builder.a();

        e.u.a.e_2 httpRequestCall = new e.u.a.e_2(okHttpClient, like_dislike_json_http_request);
        httpRequestCall.a(new MatchProfileListCallback(MainMatchProfileListActivity.this), false);
    }

    public void sendLikeDislike(String user_id, String friend_id, String swipe_action, String strMatchFCMToken, String strMatchImageUrl, String strFriendUserName, String strFriendFirebaseUserID)
    {
        String like_dislike_json_url  = "http://portal.datingapp.example/API/V2/" + "UserLikeDislike";

        t formBodyBuilder = e.c.b.a.a_2.a();
        formBodyBuilder.a(t.f);
        formBodyBuilder.a("user_id",user_id);

        y formBody = e.c.b.a.a_2.a(formBodyBuilder, "friend_id", friend_id, "action", swipe_action);

        Log.d("MainMatchProfileListActivity", "alex the partner json body have is" + formBody.b());
        Log.d("MainMatchProfileListActivity", "alex the swipe onLikeDislikeClick we get strFriendID is" + friend_id + " and strLikeDislikeStatus " + swipe_action);

        u okHttpClient = new u();

        w.b_2 like_dislike_json_http_request_builder = e.c.b.a.a_2.b(like_dislike_json_url);
        like_dislike_json_http_request_builder.c.d("Authorization", "Bearer YOUR_API_TOKEN");
        like_dislike_json_http_request_builder.c.d("Token", token);
        like_dislike_json_http_request_builder.c.d("Content-Type", "application/x-www-form-urlencoded");
        like_dislike_json_http_request_builder.a("POST", formBody);
        w like_dislike_json_http_request = like_dislike_json_http_request_builder.a();

        e.u.a.e_2 httpRequestCall = new e.u.a.e_2(okHttpClient, like_dislike_json_http_request);
        httpRequestCall.a(new f_2()
        {
            @Override
            public void a(w httpRequestArg, IOException ioException)
            {
                Log.d("MainMatchProfileListActivity", "alex the error we get in json is" + ioException);
            }

            @Override
            public void a(z response) throws IOException
            {
                handleLikeDislikeResponse(response.g.s(), strMatchFCMToken, strMatchImageUrl, friend_id, strFriendUserName, strFriendFirebaseUserID);
            }
        }, false);
    }

    public void showReportedMessage(final String strResponse)
    {
        Log.d("MainMatchProfileListActivity","alex the json response send invitation we get in json is" +  strResponse);

        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    String strJsonResponse = strResponse;
                    JSONObject jsonObject = new JSONObject(strJsonResponse);

                    String strUserJsonResponse = jsonObject.getString("success");

                    if(strUserJsonResponse.equals("1"))
                    {
                        if(bottom_sheet_dialog.isShowing())
                        {
                            bottom_sheet_dialog.dismiss();
                        }

                        final e.y.a.c_2 animToast = new e.y.a.c_2(MainMatchProfileListActivity.this);
                        int colorSuccessBG = d.i.f.a_2.a(animToast.a(), R.color.colorYellow);
                        animToast.a(e.y.a.d_2.ld_color_area).setBackgroundColor(colorSuccessBG);
                        animToast.c.setVisibility(View.VISIBLE);
                        animToast.c.setText("Reported");

                        animToast.d.setVisibility(View.VISIBLE);
                        animToast.d.setText("User has been reported");

                        animToast.b();
                    }
                }
                catch (JSONException e)
                {
                    Log.d("MainMatchProfileListActivity", "alex the error in json we get is" + e);
                }
            }
        });
    }

    public void showReportDialog()
    {
        bottom_sheet_dialog = new e.l.a.f.o.b_2(MainMatchProfileListActivity.this);
        final View dialog_view = View.inflate(this, R.layout.report_user_layout, null);

        LinearLayout linearLayoutNotInterested = (LinearLayout) dialog_view.findViewById(R.id.linearLayoutNotInterested);
        LinearLayout linearLayoutProfileIsFake = (LinearLayout) dialog_view.findViewById(R.id.linearLayoutProfileIsFake);
        LinearLayout linearLayoutInappropriateContent = (LinearLayout) dialog_view.findViewById(R.id.linearLayoutInappropriateContent);
        LinearLayout linearLayoutUnderAge = (LinearLayout) dialog_view.findViewById(R.id.linearLayoutUnderAge);
        LinearLayout linearLayoutOfflineBehavior = (LinearLayout) dialog_view.findViewById(R.id.linearLayoutOfflineBehavior);
        LinearLayout linearLayoutDanger = (LinearLayout) dialog_view.findViewById(R.id.linearLayoutDanger);

        linearLayoutNotInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String strLoggedUserID = userId;
                reportUser(strFriendID, "1", "I am not interested in this person");
            }
        });

        linearLayoutProfileIsFake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String strLoggedUserID = userId;
                reportUser(strFriendID, "2", "Profile is fake, spam, or scammer");
            }
        });

        linearLayoutInappropriateContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String strLoggedUserID = userId;
                reportUser(strFriendID, "3", "Inappropriate content");
            }
        });

        linearLayoutUnderAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String strLoggedUserID = userId;
                reportUser(strFriendID, "4", "Underage or minor");
            }
        });

        linearLayoutOfflineBehavior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String strLoggedUserID = userId;
                reportUser(strFriendID, "5", "Offline behavior");
            }
        });

        linearLayoutDanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String strLoggedUserID = userId;
                reportUser(strFriendID, "6", "Someone is in danger");
            }
        });

        ImageView imageViewClose = (ImageView) dialog_view.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                bottom_sheet_dialog.dismiss();
            }
        });

        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) lineaLayoutMainMatch.getLayoutParams();
        mParams.height = e.l.a.f.d0.e_2.c();
        lineaLayoutMainMatch.setLayoutParams(mParams);

        bottom_sheet_dialog.setContentView(dialog_view);
        View parent = (View) dialog_view.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        bottomSheetBehavior.e(BottomSheetBehavior.STATE_EXPANDED);
        bottom_sheet_dialog.show();
    }

    public void onUserProfileLoaded(final String strResponse)
    {
        Log.d("MainMatchProfileListActivity", "alex the response we get in user profile json is" + strResponse);

        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    String strJsonResponse = strResponse;
                    JSONObject jsonObject = new JSONObject(strJsonResponse);

                    JSONObject jsonObjectUser = jsonObject.getJSONObject("data");
                    String strUserID = jsonObjectUser.getString("user_id");
                    String strUserHomeTown = jsonObjectUser.getString("hometown");
                    String strUserFirstName = jsonObjectUser.getString("user_first_name");
                    String strUserLastName = jsonObjectUser.getString("user_last_name");
                    String strUserBday = jsonObjectUser.getString("user_birthdate");
                    String strUserGender = jsonObjectUser.getString("user_gender");
                    String strUserDrink = jsonObjectUser.getString("drink");
                    String strUserSmoke = jsonObjectUser.getString("smoke");
                    String strUserHeight = jsonObjectUser.getString("height");
                    String strUserLookingFor = jsonObjectUser.getString("lookingFor");
                    String strUserProfilePic = jsonObjectUser.getString("profile_pic");
                    String strUserPicture1 = jsonObjectUser.getString("picture1");
                    String strUserSocialID = jsonObjectUser.getString("social_id");
                    String strSocialMediaProfilePic = jsonObjectUser.getString("social_profile_pic");
                    String strUserFirebaseUserID = jsonObjectUser.getString("firebaseid");
                    preferenceStore.setString("userName",strUserFirstName);
                    String strPartnerUserImageUrl = "http://portal.datingapp.example/" + strUserPicture1;
                    preferenceStore.setString("profile_pic",strPartnerUserImageUrl);
                    strLoggedUserName = AppUtils.formatName(strUserFirstName);
                    preferenceStore.setString("username",strLoggedUserName);

                    if(strUserFirebaseUserID.equals("null"))
                    {
                        String strFirebaseOverAllChatMessageID = generateRandomString(9);
                        saveLoggedUserMaster(strFirebaseOverAllChatMessageID, strUserFirstName, strUserID, strPartnerUserImageUrl);
                    }
                    else
                    {
                        preferenceStore.setString("userFirebaseID", strUserFirebaseUserID);
                        strLoggedUserFirebaseUserID = strUserFirebaseUserID;
                        ensureUserMasterRecord(strUserFirebaseUserID, strUserFirstName, strUserID, strPartnerUserImageUrl);
                    }
                }
                catch (JSONException e)
                {
                    Log.d("MainMatchProfileListActivity", "alex the error in getuserdetailbyid json is" + e);
                }
            }
        });
    }

    public void onUserDetailsLoaded(final String strResponse)
    {
        Log.d("MainMatchProfileListActivity", "alex the response we get in user profile json is" + strResponse);

        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    String strJsonResponse = strResponse;
                    JSONObject jsonObject = new JSONObject(strJsonResponse);

                    JSONObject jsonObjectUser = jsonObject.getJSONObject("data");
                    String strUserID = jsonObjectUser.getString("user_id");
                    String strUserHomeTown = jsonObjectUser.getString("hometown");
                    String strUserFirstName = jsonObjectUser.getString("user_first_name");
                    String strUserLastName = jsonObjectUser.getString("user_last_name");
                    String strUserBday = jsonObjectUser.getString("user_birthdate");
                    String strUserGender = jsonObjectUser.getString("user_gender");
                    String strUserDrink = jsonObjectUser.getString("drink");
                    String strUserSmoke = jsonObjectUser.getString("smoke");
                    String strUserHeight = jsonObjectUser.getString("height");
                    String strUserLookingFor = jsonObjectUser.getString("lookingFor");
                    String strUserProfilePic = jsonObjectUser.getString("profile_pic");
                    String strUserPicture1 = jsonObjectUser.getString("picture1");
                    String strUserFirebaseUserID = jsonObjectUser.getString("firebaseid");

                    preferenceStore.setString("username",strUserFirstName);

                    String strPhone = jsonObjectUser.getString("user_mobileno");
                    String strUserEmail = jsonObjectUser.getString("user_email");
                    String strUserLatitude = jsonObjectUser.getString("latitude");
                    String strUserLongitude = jsonObjectUser.getString("longitude");

                    preferenceStore.setString("phone",strPhone);
                    preferenceStore.setString("user_email",strUserEmail);
                    preferenceStore.setString("first_name",strUserFirstName);
                    preferenceStore.setString("last_name",strUserLastName);
                    preferenceStore.setString("latitude",strUserLatitude);
                    preferenceStore.setString("longitude",strUserLongitude);

                    String strPartnerUserImageUrl = "http://portal.datingapp.example/" + strUserPicture1;
                    preferenceStore.setString("profile_pic",strPartnerUserImageUrl);

                    if(strUserFirebaseUserID.equals("null"))
                    {
                        String strFirebaseOverAllChatMessageID = generateRandomString(9);
                        saveLoggedUserMaster(strFirebaseOverAllChatMessageID, strUserFirstName, strUserID, strPartnerUserImageUrl);
                    }
                    else
                    {
                        preferenceStore.setString("userFirebaseID", strUserFirebaseUserID);
                        ensureUserMasterRecord(strUserFirebaseUserID, strUserFirstName, strUserID, strPartnerUserImageUrl);
                    }
                }
                catch (JSONException e)
                {
                    Log.d("MainMatchProfileListActivity", "alex the error in getuserdetailbyid json is" + e);
                }
            }
        });
    }

    public void onMatchProfilesLoaded(final String strResponse)
    {
        Log.d("MainMatchProfileListActivity", "alex the response we get in setUserProfileDetailsList is" + strResponse);

        try
        {
            JSONObject topJSONObject = new JSONObject(strResponse);
            String status = topJSONObject.getString("success");

            if(status.equals("1"))
            {
                JSONArray topJSONList = topJSONObject.getJSONArray("data");
                int intTotalMatchSize = topJSONList.length()-1;
                for(int i = 0; i < topJSONList.length(); i++)
                {
                    JSONObject userProfileInformationJSONObject = topJSONList.getJSONObject(i);
                    String strUserID = userProfileInformationJSONObject.getString("user_id");
                    String strUserHomeTown = userProfileInformationJSONObject.getString("place");
                    String strUserFirstName = userProfileInformationJSONObject.getString("user_first_name");
                    String strUserLastName = userProfileInformationJSONObject.getString("user_last_name");
                    String strUserBday = userProfileInformationJSONObject.getString("user_birthdate");
                    String strUserGender = userProfileInformationJSONObject.getString("user_gender");
                    String strUserDrink = userProfileInformationJSONObject.getString("drink");
                    String strUserSmoke = userProfileInformationJSONObject.getString("smoke");
                    String strUserSmokeUp = userProfileInformationJSONObject.getString("smoke_up");
                    String strUserHeight = userProfileInformationJSONObject.getString("height");
                    String strUserLookingFor = userProfileInformationJSONObject.getString("lookingFor");
                    String strUserPicture1 = userProfileInformationJSONObject.getString("picture1");
                    String strUserPicture2 = userProfileInformationJSONObject.getString("picture2");
                    String strUserPicture3 = userProfileInformationJSONObject.getString("picture3");
                    String strUserFirebaseUserID = userProfileInformationJSONObject.getString("firebaseid");
                    String strUserFCMToken = userProfileInformationJSONObject.getString("firebase_token");

                    Log.d("MainMatchProfileListActivity", "alex the fcm token we get for user "+ strUserFirstName + " token is " + strUserFCMToken);

                    UserProfile userProfile = new UserProfile(strUserID, strUserFirebaseUserID, strUserHomeTown, strUserFirstName, strUserLastName, strUserBday, strUserGender, strUserDrink, strUserSmoke, strUserSmokeUp, strUserHeight, strUserLookingFor, strUserPicture1, strUserPicture2, strUserPicture3, strUserFCMToken);
                    userProfileList.add(userProfile);

                    if(bar.b())
                    {
                        bar.a();
                    }
                }

                adapter = new SwipeDeckAdapter(MainMatchProfileListActivity.this, userProfileList, MainMatchProfileListActivity.this);

                runOnUiThread(new SetupDeckRunnable(MainMatchProfileListActivity.this, intTotalMatchSize));
            }
            else
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeFrameLayout.setVisibility(View.GONE);
                        linearLayoutNonMatchLeft.setVisibility(View.VISIBLE);

                        textViewLocation.setText("");
                        textViewFullName.setText("");
                        textViewTitle.setText("");
                    }
                });
            }
        }
        catch (JSONException exception)
        {
            Log.d("MainMatchProfileListActivity", "alex the json error we get user profile list json is" + exception);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeFrameLayout.setVisibility(View.GONE);
                    linearLayoutNonMatchLeft.setVisibility(View.VISIBLE);

                    textViewLocation.setText("");
                    textViewFullName.setText("");
                    textViewTitle.setText("");
                }
            });
        }
    }

    @Override
    public void onBackPressed()
    {
        if(bar.b())
        {
            bar.a();
        }

        Intent startHomePageActivity = new Intent(MainMatchProfileListActivity.this, MainHomePageActivity.class);
        startHomePageActivity.putExtra("activity_name","MainHomePageActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            startActivity(startHomePageActivity, ActivityOptions.makeSceneTransitionAnimation(MainMatchProfileListActivity.this).toBundle());
        else
            startActivity(startHomePageActivity);
        finish();
    }

    public void loadMatchProfiles()
    {
        String userProfileListJsonUrl = "http://portal.datingapp.example/API/V2/" + "getMultipleUserProfile";

        JSONObject jsonBody = new JSONObject();
        bar.c();

        u okHttpClient = new u();

        w.b_2 userProfileListJsonRequestBuilder = e.c.b.a.a_2.b(userProfileListJsonUrl);
        userProfileListJsonRequestBuilder.c.d("Authorization", "Bearer YOUR_API_TOKEN");
        userProfileListJsonRequestBuilder.c.d("Token", token);
        w userProfileListJsonRequest = e.c.b.a.a_2.a(userProfileListJsonRequestBuilder.c, "Content-Type", "application/x-www-form-urlencoded", userProfileListJsonRequestBuilder);

        e.u.a.e_2 httpRequestCall = new e.u.a.e_2(okHttpClient, userProfileListJsonRequest);
        httpRequestCall.a(new f_2()
        {
            @Override
            public void a(w httpRequestArg, IOException ioException)
            {
                e.c.b.a.a_2.a(bar, "alex the error we get in user profile json is", ioException, "MainMatchProfileListActivity");
            }

            @Override
            public void a(z response) throws IOException
            {
                bar.a();
                onMatchProfilesLoaded(response.g.s());
            }
        }, false);
    }

    public void showItsAMatchDialog(final String strMatchFCMToken, String strMatchImageUrl, final String strFriendUserID, final String strFriendUserName, final String strFriendFirebaseUserID)
    {
        final e.l.a.f.o.b_2 bottom_sheet_dialog = new e.l.a.f.o.b_2(MainMatchProfileListActivity.this);
        final View dialog_view = View.inflate(this, R.layout.main_its_a_match_page, null);

        TextView textViewMatchDescription = (TextView) dialog_view.findViewById(R.id.textViewMatchDescription);
        ImageView imageViewFriendPic = (ImageView) dialog_view.findViewById(R.id.imageViewFriendPic);
        ImageView imageViewUserPic = (ImageView) dialog_view.findViewById(R.id.imageViewUserPic);

        String strFriendImageUrl;
        if(!strMatchImageUrl.equals("null"))
        {
            strFriendImageUrl = "http://portal.datingapp.example/" + strMatchImageUrl;
            x firstRequestBuilder = e.u.b.t.a(MainMatchProfileListActivity.this).a(strFriendImageUrl);
            firstRequestBuilder.b(R.drawable.no_image_found_holder);
            firstRequestBuilder.a(R.drawable.no_image_found_holder);
            firstRequestBuilder.a(imageViewFriendPic, null);
        }
        else
        {
            strFriendImageUrl = "";
        }

        String strLoggedUserImageUrl = preferenceStore.getString("profile_pic");

        if(!strLoggedUserImageUrl.equals("null"))
        {
            x firstRequestBuilder = e.u.b.t.a(MainMatchProfileListActivity.this).a(strLoggedUserImageUrl);
            firstRequestBuilder.b(R.drawable.no_image_found_holder);
            firstRequestBuilder.a(R.drawable.no_image_found_holder);
            firstRequestBuilder.a(imageViewUserPic, null);
        }

        textViewMatchDescription.setText("You and " + AppUtils.formatName(strFriendUserName) + " like each other now you can start messaging " + AppUtils.formatName(strFriendUserName));

        Log.d("MainMatchProfileListActivity","alex the notification fcm token of friend is " + strMatchFCMToken);

        if(!strMatchFCMToken.equals("null") && !strMatchFCMToken.equals(""))
        {
            String strLoggedUserID = userId;
            StringBuilder strNotificationTitle = new StringBuilder().append("DateApp").append(": ").append("You have New Match");
            Log.d("MainMatchProfileListActivity","alex the notification sending fcm token is " + strMatchFCMToken);
            JSONObject data_jsonObject = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            JSONArray regArray = new JSONArray();

            try {
                data_jsonObject.put("title","DateApp");
                data_jsonObject.put("message",strNotificationTitle);
                data_jsonObject.put("body",strNotificationTitle);
                data_jsonObject.put("senderUserID",strLoggedUserID);
                data_jsonObject.put("receiverUserID",strFriendUserID);
                data_jsonObject.put("senderUserName","DateApp");
                data_jsonObject.put("notify_is_new_message", "1");
                data_jsonObject.put("click_action", "MainHomePageActivity");
                jsonObject.put("to",strMatchFCMToken);
                jsonObject.put("data", data_jsonObject);
                Log.d("MainMatchProfileListActivity", "alex the notification parameters are  fcm token is " + jsonObject);
            } catch (JSONException e) {
                Log.d("MainMatchProfileListActivity", "alex the json exception in parameter is " + e);
                e.printStackTrace();
            }

            u okHttpClient = new u();

            y body = y.a(s.a("application/json; charset=utf-8"), jsonObject.toString());
            w.b_2 http_request_builder_Json = e.c.b.a.a_2.b("https://fcm.googleapis.com/fcm/send");
            http_request_builder_Json.c.d("Authorization", "key=YOUR_FCM_SERVER_KEY");
            http_request_builder_Json.c.d("Content-Type", "application/json");
            http_request_builder_Json.a("POST", body);
            w http_request_json = http_request_builder_Json.a();

            e.u.a.e_2 httpRequestCallNotification = new e.u.a.e_2(okHttpClient, http_request_json);
            httpRequestCallNotification.a(new NotificationChatCallback(), false);
        }

        if(!strFriendFirebaseUserID.equals("") && !strFriendFirebaseUserID.equals("null"))
        {
            checkFriendFirebaseUserExists(strFriendFirebaseUserID, strFriendUserName.toLowerCase(), strFriendUserID, strFriendImageUrl, true);
        }
        else
        {
            checkFriendFirebaseUserExists(generateRandomString(9), strFriendUserName.toLowerCase(), strFriendUserID, strFriendImageUrl, true);
        }

        Button btnContinue = (Button) dialog_view.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Log.d("MainMatchProfileListActivity","alex the dialog close at strFriendID :   " + strFriendUserID);
                Log.d("MainMatchProfileListActivity","alex the dialog close at strFriendUserName :   " + strFriendUserName);

                if(bottom_sheet_dialog.isShowing())
                {
                    bottom_sheet_dialog.dismiss();
                }
            }
        });

        Log.d("MainMatchProfileListActivity","alex the its a match strLoggedUserFirebaseUserID have is "  + strLoggedUserFirebaseUserID);
        Log.d("MainMatchProfileListActivity","alex the strFriendFirebaseID friend have is "  + strFriendFirebaseUserID);

        final String strFriendImageUrlChat = strFriendImageUrl;
        Button btnStartMessage = (Button) dialog_view.findViewById(R.id.btnStartMessage);
        btnStartMessage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(!bar.b())
                {
                    bar.c();
                }

                if(!strFriendFirebaseUserID.equals("") && !strFriendFirebaseUserID.equals("null"))
                {
                    checkFriendFirebaseUserExists(strFriendFirebaseUserID, strFriendUserName.toLowerCase(), strFriendUserID, strFriendImageUrlChat, false);
                }
                else
                {
                    String strNewFirebaseUserID = generateRandomString(9);
                    checkFriendFirebaseUserExists(strNewFirebaseUserID, strFriendUserName.toLowerCase(), strFriendUserID, strFriendImageUrlChat, false);
                }

                if(bottom_sheet_dialog.isShowing())
                {
                    bottom_sheet_dialog.dismiss();
                }
            }
        });

        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) lineaLayoutMainMatch.getLayoutParams();
        mParams.height = e.l.a.f.d0.e_2.c();
        lineaLayoutMainMatch.setLayoutParams(mParams);

        bottom_sheet_dialog.setContentView(dialog_view);
        View parent = (View) dialog_view.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        bottomSheetBehavior.e(BottomSheetBehavior.STATE_EXPANDED);
        try
        {
            bottom_sheet_dialog.show();
        }
        catch (WindowManager.BadTokenException ex)
        {
        }
    }

    public void ensureUserMasterRecord(final String strLoggedUserFirebaseUserID, final String strLoggedFirebaseUserName, final String strLoggedUseriD, final String strImageUrl)
    {
        j_2.c().b().b("userMasterTable").b(strLoggedUserFirebaseUserID).a(new r() {
            @Override
            public void a(e.l.b.r.b_2 dataSnapshot)
            {
                if (dataSnapshot.a())
                {
                    Log.d("MainMatchProfileListActivity","alex the firebase username already exist " + strLoggedUserFirebaseUserID);

                    g_2 reference = j_2.c().a("userMasterTable").b(strLoggedUserFirebaseUserID);

                    HashMap<String, Object> hopperUpdates = new HashMap<String, Object>();
                    hopperUpdates.put("userProfileImageUrl", strImageUrl);

                    reference.a(hopperUpdates);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadMatchProfiles();
                        }
                    });
                } else {
                    saveLoggedUserMaster(strLoggedUserFirebaseUserID, strLoggedFirebaseUserName, strLoggedUseriD, strImageUrl);
                }
            }

            @Override
            public void a(e.l.b.r.c_2 error)
            {
            }
        });
    }

    public void saveLoggedUserMaster(final String strFirebaseMatchUserID, String strFirebaseMatchUserName, final String strLoggedUserID, String strLoggedUserImageUrl)
    {
        j_2.c().b();

        g_2 userNodeLogged = j_2.c().a("userMasterTable").b(strFirebaseMatchUserID);
        userNodeLogged.a(true);
        String strFirebaseOverAllChatMessageID = generateRandomString(9);

        HashMap<String, Object> userMapLogged = new HashMap<String, Object>();
        userMapLogged.put("userID", strLoggedUserID);
        userMapLogged.put("userName", strFirebaseMatchUserName.toLowerCase());
        userMapLogged.put("userRemoveList", "");
        userMapLogged.put("userProfileImageUrl", strLoggedUserImageUrl);
        userMapLogged.put("userChatListID", strFirebaseOverAllChatMessageID);
        userMapLogged.put("userIsActive", "1");

        userNodeLogged.b("userMasterTable").b(strFirebaseMatchUserID).a((Object) userMapLogged);
        userNodeLogged.a((Object) userMapLogged).a(new e.l.a.e.n.e_2<Void>() {
            @Override
            public void onComplete(k_2<Void> task) {
                if (task.d()) {
                    preferenceStore.setString("userFirebaseID", strFirebaseMatchUserID);
                    strLoggedUserFirebaseUserID = strFirebaseMatchUserID;
                    updateFirebaseUserId(strLoggedUserID, strLoggedUserFirebaseUserID);
                }
            }
        });

        Log.d("MainMatchProfileListActivity","alex the logged user image url is  " + strLoggedUserImageUrl);
    }

    public void createNewConversation(final String strFriendUserID, final String strChatID, final String strFriendUserName, final String strLoggedFirebaseUserID, final String strFriendFirebaseUserID, final String strFriendImageUrl, final boolean itsAMatchMessage)
    {
        String strLoggedUserImageUrl = preferenceStore.getString("profile_pic");
        String strLoggedUserEmail = preferenceStore.getString("userEmail");
        Log.d("MainMatchProfileListActivity","alex this new conversation is called");
        Log.d("MainMatchProfileListActivity","alex the logged user image url is  " + strLoggedUserImageUrl);

        j_2.c().b();

        final HashMap<String, Object> userMapFinal = new HashMap<>();
        g_2 databaseReferenceUserIDList = null;
        databaseReferenceUserIDList = j_2.c().a("chatReorderMasterTable").b(strChatID);
        databaseReferenceUserIDList.a(true);
        databaseReferenceUserIDList.d().a((Object) userMapFinal).a(new e.l.a.e.n.e_2<Void>() {
            @Override
            public void onComplete(k_2<Void> task) {
                if (task.d())
                {
                    if(bar.b())
                    {
                        bar.a();
                    }
                    Log.d("MainMatchProfileListActivity","alex the dialog close in createNewConversation strFirebaseChatMessageID " + strChatID);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in createNewConversation strFriendUserID " + strFriendUserID);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in createNewConversation strFriendUserName " + strFriendUserName);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in createNewConversation strLoggedFirebaseUserID " + strLoggedFirebaseUserID);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in createNewConversation strFriendFirebaseUserID " + strFriendFirebaseUserID);
                    Log.d("MainMatchProfileListActivity","alex the dialog close in createNewConversation itsAMatchMessage " + itsAMatchMessage);

                    if(itsAMatchMessage)
                    {
                        sendMatchMessage(strLoggedFirebaseUserID, strChatID, "Its a Match", "false", "false", "false", "false", "0", "", "", "1", strFriendFirebaseUserID);
                    }
                    else if(ChatState.openChatPending)
                    {
                        if(bar.b())
                        {
                            bar.a();
                        }

                        arrayListAlreadySwipeUserID.clear();
                        ChatState.openChatPending = false;
                        Intent startPporfileListActivity = new Intent(MainMatchProfileListActivity.this, MainChatMessageActivity.class);
                        startPporfileListActivity.putExtra("loggedUserID", userId);
                        startPporfileListActivity.putExtra("loggedUserName", strLoggedUserName);
                        startPporfileListActivity.putExtra("userFriendID", strFriendUserID);
                        startPporfileListActivity.putExtra("userFriendName", strFriendUserName);
                        startPporfileListActivity.putExtra("userFriendImageUrl", strFriendImageUrl);
                        startPporfileListActivity.putExtra("userChatID", strChatID);
                        startPporfileListActivity.putExtra("chatUserID", strLoggedFirebaseUserID);
                        startPporfileListActivity.putExtra("chatFriendUserID", strFriendFirebaseUserID);
                        startPporfileListActivity.putExtra("activity_name","MainProfileListActivity");
                        startActivity(startPporfileListActivity);
                    }
                }
            }
        });
    }

    public void handleLikeDislikeResponse(String strResponse, final String strMatchFCMToken, final String strMatchImageUrl, final String strFriendUserID, final String strFriendUserName, final String strFriendFirebaseUserID)
    {
        Log.d("MainMatchProfileListActivity", "alex the response we get in like dislike json is" + strResponse);

        try
        {
            JSONObject jsonObject = new JSONObject(strResponse);
            jsonObject.getString("message");
            final String strSuccess = jsonObject.getString("success");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!strSuccess.equals("1") && !strSuccess.equals("0") && strSuccess.equals("2"))
                    {
                        showItsAMatchDialog(strMatchFCMToken, strMatchImageUrl, strFriendUserID, strFriendUserName, strFriendFirebaseUserID);
                    }
                }
            });
        }
        catch (JSONException e)
        {
            Log.d("MainMatchProfileListActivity", "alex the error json in register is" + e);
        }
    }

    public String generateRandomString(int length)
    {
        sb = new StringBuilder(length);
        for (int i = 0; i < length; i++)
        {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(rnd.nextInt(72)));
        }
        return sb.toString();
    }

    public void sendMatchMessage(String strLoggedFirebaseUserID, String strChatMessageID, String strMessage, String strIsImage, String strIsVideo, String strIsMedia, String strIsDoc, String strDocType, String strDocTitle, String strInvitationID, String isMatch, String strFriendFirebaseUserID)
    {
        Log.d("MainMatchProfileListActivity","alex the dialog close in sendItsAMatchMessageToUser strLoggedFirebaseUserID " + strLoggedFirebaseUserID);
        Log.d("MainMatchProfileListActivity","alex the dialog close in sendItsAMatchMessageToUser strFriendFirebaseID " + strFriendFirebaseUserID);
        Log.d("MainMatchProfileListActivity","alex the dialog close in sendItsAMatchMessageToUser strChatID " + strChatMessageID);
        Log.d("MainMatchProfileListActivity","alex the dialog close in sendItsAMatchMessageToUser isMatch " + isMatch);

        g_2 DatabaseReferenceMessage = j_2.c().a("chatReorderMasterTable").b(strChatMessageID).b("chatMessages");

        String strTimeStamp = String.valueOf(System.currentTimeMillis());

        g_2 databaseReferenceFirebaseUserID = j_2.c().a("chatListMasterTable").b(strLoggedUserFirebaseUserID).b("userChatList").b(strFriendFirebaseUserID);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("timeStamp", strTimeStamp);
        databaseReferenceFirebaseUserID.a(map);

        g_2 databaseReferenceLoggedUserFirebaseUserID = j_2.c().a("chatListMasterTable").b(strFriendFirebaseUserID).b("userChatList").b(strLoggedFirebaseUserID);
        String strFriendTimeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, Object> mapLoggedUser = new HashMap<String, Object>();
        mapLoggedUser.put("timeStamp", strFriendTimeStamp);
        Log.d("MainMatchProfileListActivity","alex the chat time stamp else for friend is " + mapLoggedUser.toString());
        databaseReferenceLoggedUserFirebaseUserID.a(mapLoggedUser);

        HashMap<String, Object> mapMessage = new HashMap<String, Object>();
        mapMessage.put("message", strMessage);
        mapMessage.put("user", strLoggedFirebaseUserID);
        mapMessage.put("isMedia", strIsMedia);
        mapMessage.put("isVideo", strIsVideo);
        mapMessage.put("invitationID", strInvitationID);
        mapMessage.put("isMatch", isMatch);
        mapMessage.put("isImage", strIsImage);
        mapMessage.put("isDoc", strIsDoc);
        mapMessage.put("docUserID", userId);
        mapMessage.put("docType", strDocType);
        mapMessage.put("docTitle", strDocTitle);
        mapMessage.put("time", strTimeStamp);
        mapMessage.put("sender", userId);

        DatabaseReferenceMessage.d().a((Object) mapMessage);

        g_2 databaseReferenceTypingStatus = j_2.c().a("chatReorderMasterTable").b(strChatMessageID).b("isTypingIndicator");
        HashMap<String, Object> mapThisUser = new HashMap<String, Object>();
        mapThisUser.put(strLoggedFirebaseUserID.toLowerCase(), "0");
        mapThisUser.put(strFriendFirebaseUserID.toLowerCase(), "0");
        databaseReferenceTypingStatus.a((Object) mapThisUser);

        g_2 databaseReferencChatCounter = j_2.c().a("chatReorderMasterTable").b(strChatMessageID).b("chatCounter");
        HashMap<String, Object> mapCounter = new HashMap<String, Object>();
        mapCounter.put(userId, "1");
        databaseReferencChatCounter.a(mapCounter);

        g_2 databaseReferenceCardShared = j_2.c().a("chatReorderMasterTable").b(strChatMessageID).b("cardShared");
        HashMap<String, Object> mapCardShared = new HashMap<String, Object>();
        mapCardShared.put("isEducationCard", "");
        mapCardShared.put("isWorkCard", "");
        mapCardShared.put("isFamilyCard", "");
        mapCardShared.put("isInterestCard", "");

        databaseReferenceCardShared.a(mapCardShared);
    }
}
