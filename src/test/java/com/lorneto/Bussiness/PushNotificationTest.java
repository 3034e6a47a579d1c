/*
 * Checks the app's handling of FCM data messages and tokens. deliver builds the RECEIVE intent the
 * messaging library hands to the service, foreground sets how Android reports this process, and
 * the shadow NotificationManager holds what the service posts. tap sends a notification's
 * PendingIntent and follows the app from the splash screen it opens. registeredDevice makes the
 * instance-id store hold a token before the service's onNewToken is called, so the token can be
 * followed to the backend. The backend's record of pushes then lets a real notice be replayed to
 * the app.
 */
package com.lorneto.Bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorneto.Activity.MainChatMessageActivity;
import com.lorneto.Activity.MainHomePageActivity;
import com.lorneto.Activity.MainSplashActivity;
import com.lorneto.AppRun;
import com.lorneto.Matching;
import com.lorneto.PaidSettingsSupport;
import com.lorneto.R;

import java.io.File;
import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.PreferenceStore;

/** FCM data messages become notifications that open the app, and the device's token reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * JUnit creates a new instance for every test, so each test gets its own service and broadcast
     * list.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final MyFireBaseNotification service = Robolectric.buildService(MyFireBaseNotification.class).create().get();
    /**
     * Collects every local broadcast the service sends, in the order sent.
     */
    final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
        // The receiver counts the service's "notify_receive_object" broadcasts; the tests expect
        // them only while the process is reported in the foreground.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("notify_receive_object"));
    }

    /** The data of a send body as FCM hands it to the app: the intent the service's RECEIVE handling reads. */
    void deliver(Map<String, String> data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // The sender is the app's own sender id, as for messages sent to this project.
        intent.putExtra("from", app.getString(R.string.gcm_defaultSenderId));
        // nanoTime gives each delivery a message id of its own.
        intent.putExtra("google.message_id", "0:" + System.nanoTime());
        // Each data key becomes a string extra, which is how the data arrives in the RECEIVE
        // intent.
        data.forEach(intent::putExtra);
        service.handleIntent(intent);
        // A condition that is already true idles the main looper exactly once, which runs the work
        // posted while handling the message.
        AppRun.idleUntil(() -> true);
    }

    /** How Android reports this app's process: in the foreground (an activity shown) or cached. */
    void foreground(boolean shown) {
        // The only process reported is this app's. IMPORTANCE_FOREGROUND marks it as showing an
        // activity, IMPORTANCE_CACHED as in the background.
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = shown ? RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The notification the service posted last (it numbers them). */
    Notification last() {
        // The service numbers notifications from a static counter it bumps after posting, so the
        // last one posted has the id one below it.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(MyFireBaseNotification.notificationId - 1);
    }

    /** Taps a notification: its intent starts the launcher, which goes on as the app would. */
    AppRun tap(Notification notification) throws Exception {
        // Empties the queue of earlier started intents, so the next one read is the one this tap
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what other screens started before is not this tap's
        }
        // Sending the PendingIntent records the intent it starts on the application's shadow.
        notification.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainSplashActivity.class.getName(), started.getComponent().getClassName());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is turned on as AppRun.locationOn does, because the splash screen is built here
        // instead of by AppRun.launch.
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppRun run = new AppRun();
        // The splash activity gets the notification's intent, so the extras it carries reach the
        // screens follow then opens.
        run.current = Robolectric.buildActivity(MainSplashActivity.class, started).setup().get();
        run.follow();
        return run;
    }

    static String text(Notification notification) {
        // Title and text joined with " | " allow one assertion; a missing title reads as "null".
        return notification.extras.getString(Notification.EXTRA_TITLE) + " | "
                + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** The data keys of the chat push (MainAccountMenuActivity.sendChatNotification). */
    static Map<String, String> chatPush(Matching from, Matching to, String chatId, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Lovebird");
        data.put("message", from.name + ": " + message);
        data.put("body", from.name + ": " + message);
        data.put("userChatID", chatId);
        data.put("senderUserID", from.id);
        data.put("receiverUserID", to.id);
        data.put("senderUserName", from.name);
        // The chat user ids use the same "fb" prefix as the user field that chatMessage writes.
        data.put("senderChatUserID", "fb" + from.id);
        data.put("receiverChatUserID", "fb" + to.id);
        data.put("click_action", "MainMessageChatActivity");
        return data;
    }

    static void chatMessage(String chatId, Matching from, String message) {
        // Stores one plain text message under a new push key of the chat in the in-memory
        // database. Every flag is the string "false" and docType is "0", so it reads as an
        // ordinary message.
        FirebaseDatabase.getInstance().getReference("chatReorderMasterTable/" + chatId + "/chatMessages")
                .push().setValue(Map.of("message", message, "sender", from.id, "user", "fb" + from.id,
                        "time", String.valueOf(System.currentTimeMillis()), "isMedia", "false", "isImage", "false",
                        "isVideo", "false", "isDoc", "false", "docType", "0"));
    }

    @Test
    public void chatPushOpensThatChat() throws Exception {
        Matching me = Matching.user("Asha", "1995-04-02", "160");
        Matching bina = Matching.user("Bina", "1994-01-01", "165");
        me.signIn();
        // The message is stored before the push, so the chat that the tap opens has it to show.
        chatMessage("chat" + me.id, bina, "see you at six");

        deliver(chatPush(bina, me, "chat" + me.id, "see you at six"));
        assertEquals(1, notifications().size());
        assertEquals("Lovebird | Bina: see you at six", text(last()));

        // The tap goes through the splash screen and is expected to end in the chat screen, with
        // the chat and both user ids taken from the push.
        AppRun run = tap(last());
        MainChatMessageActivity chat = (MainChatMessageActivity) run.current;
        assertEquals("chat" + me.id, chat.userChatID);
        assertEquals(bina.id, chat.userFriendID);
        assertEquals(me.id, chat.loggedUserID);
        assertEquals("fb" + bina.id, chat.chatFriendUserID);
        // The message comes from the database asynchronously, so the screen's texts are polled for
        // it.
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("see you at six")));
        assertTrue(run.texts().contains("Bina"));
    }

    /** The data keys of the new-match push (MainMatchProfileListActivity), with another click_action. */
    static Map<String, String> matchPush(String clickAction) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "DateApp");
        data.put("message", "DateApp: You have New Match");
        data.put("body", "DateApp: You have New Match");
        // The fixed user ids are unrelated to any created user; only the notification and its
        // intent are checked.
        data.put("senderUserID", "7");
        data.put("receiverUserID", "8");
        data.put("senderUserName", "DateApp");
        data.put("notify_is_new_message", "1");
        data.put("click_action", clickAction);
        return data;
    }

    static Intent opens(Notification notification) {
        // The intent the PendingIntent would start, read without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void clickActionsAndForeground() {
        foreground(true);
        // A click_action of "MainHomePageActivity" is expected to give the notification's intent
        // an empty click_action and no chat id.
        deliver(matchPush("MainHomePageActivity"));
        assertEquals("DateApp | DateApp: You have New Match", text(last()));
        assertEquals("", opens(last()).getStringExtra("click_action"));
        assertNull(opens(last()).getStringExtra("userChatID"));
        // This first match push sends one broadcast, and it carries notify_is_new_message.
        assertEquals(1, broadcasts.size());
        assertEquals("1", broadcasts.get(0).getStringExtra("notify_is_new_message"));
        Notification match = last();

        deliver(matchPush("1"));
        // A click_action of "1" is expected to be passed on unchanged, while "MainProfileActivity"
        // gives an empty value.
        assertEquals("1", opens(last()).getStringExtra("click_action"));
        deliver(matchPush("MainProfileActivity"));
        assertEquals("", opens(last()).getStringExtra("click_action"));
        // Neither of the two later match pushes adds a broadcast.
        assertEquals(1, broadcasts.size());

        Matching a = Matching.user("Chitra", "1993-01-01", "170");
        Matching b = Matching.user("Dev", "1992-01-01", "175");
        deliver(chatPush(a, b, "chatA" + a.id, "hello"));
        Notification first = last();
        // A chat push in the foreground adds a broadcast that carries the sender's name.
        assertEquals(2, broadcasts.size());
        assertEquals("Chitra", broadcasts.get(1).getStringExtra("senderUserName"));
        foreground(false);
        deliver(chatPush(b, a, "chatB" + a.id, "hi there"));
        // With the process cached no broadcast is sent, yet the notification is still posted: five
        // in all, three match pushes and two chat pushes.
        assertEquals(2, broadcasts.size());
        assertEquals(5, notifications().size());
        // The earlier notification keeps its own chat id, so a later notification's intent does
        // not overwrite an earlier one's.
        assertEquals("chatA" + a.id, opens(first).getStringExtra("userChatID"));
        assertEquals("chatB" + a.id, opens(last()).getStringExtra("userChatID"));
        assertEquals("Dev: hi there", opens(last()).getStringExtra("body"));
        assertEquals("", opens(match).getStringExtra("click_action"));

        // A message with no data posts nothing, so the count stays at five.
        deliver(Map.of());
        assertEquals(5, notifications().size());
    }

    /**
     * The device as Play services left it: a new process (no FirebaseApp yet, FirebaseInstanceId's store read
     * afresh) whose store holds the registration token, the one FCM also hands to onNewToken.
     */
    void registeredDevice(String token) throws Exception {
        // Clearing the FirebaseApp instances and the static store field makes the next use read
        // the store again, as a new process would.
        FirebaseApp.clearInstancesForTest();
        Field store = FirebaseInstanceId.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(null, null);
        new File(app.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();
        // The token entry is saved with the app's current versionCode, next to the token and the
        // current time.
        String version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        String key = "|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*";
        String saved = new JSONObject().put("token", token).put("appVersion", version)
                .put("timestamp", System.currentTimeMillis()).toString();
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString(key, saved).commit();
        // FCM passes the same token to onNewToken, which is where the service picks it up.
        service.onNewToken(token);
    }

    @Test
    public void tokenReachesTheBackendAndARecordedPushReloadsHome() throws Exception {
        Matching me = Matching.user("Bina", "1994-01-01", "165");
        String token = "fcm-" + me.id;
        registeredDevice(token);
        // onNewToken is expected to keep the token in two preference stores, the app's shared
        // preferences and the PreferenceStore.
        assertEquals(token, app.getSharedPreferences("appSharedPreferences", 0).getString("appFCMToken", ""));
        assertEquals(token, new PreferenceStore(app).getValue("userFcmToken"));
        me.signIn();
        MainHomePageActivity home = (MainHomePageActivity) AppRun.launch().current;
        // After sign-in the launched app is expected to send the stored token to the backend,
        // where it lands as the user's firebase_token; that is polled for.
        assertTrue(AppRun.idleUntil(() -> token.equals(PaidSettingsSupport.row("users", "user_id", me.id)
                .optString("firebase_token"))));

        // On Asha's phone: she has a date with me and deletes her account, which pushes a notice to my token.
        JSONObject asha = PaidSettingsSupport.signedIn(PaidSettingsSupport.email(), "secret123");
        PaidSettingsSupport.call("userInvitation", asha.optString("token"), "invitedUserId", me.id,
                "inviteDate", "2030-01-10", "inviteTime", "6:00 PM", "type", "1", "invitedAt", "Cafe");
        PaidSettingsSupport.accountMenu().current.findViewById(R.id.linearLayoutDeleteAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // The backend's record of pushes to this token is polled until exactly one is there.
        assertTrue(AppRun.idleUntil(() -> PaidSettingsSupport.call("/__stub/pushes", "", "to", token)
                .optJSONArray("data").length() == 1));
        JSONObject push = PaidSettingsSupport.call("/__stub/pushes", "", "to", token).getJSONArray("data")
                .getJSONObject(0);
        assertEquals(me.id, push.optString("receiver_user_id"));

        // Back on my phone, the app in the foreground: the notice arrives, and the home page reloads my profile.
        me.signIn();
        // The name is changed at the backend before the notice arrives, so a reload of the home
        // page shows the new first name.
        me.api("updateEmailMobile", "firstname", "Binita", "lastname", "Test");
        foreground(true);
        JSONObject sent = push.getJSONObject("data");
        Map<String, String> data = new HashMap<>();
        // The recorded push's data object is turned into the string map FCM would deliver.
        sent.keys().forEachRemaining(k -> data.put(k, sent.optString(k)));
        deliver(data);
        assertEquals("Lovebird | Asha: User Profile has been deleted", text(last()));
        // The notice reaching a foreground app is expected to make the home page reload the
        // profile and show the new name.
        assertTrue(AppRun.idleUntil(() -> "Binita".equals(home.userNameView.getText().toString())));
        // Tapping that notification goes through the splash screen and is expected to end on the
        // home page.
        assertTrue(tap(last()).current instanceof MainHomePageActivity);
    }
}
