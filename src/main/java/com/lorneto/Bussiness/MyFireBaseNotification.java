/*
 * Turns Firebase Cloud Messaging data messages into system notifications that open
 * MainSplashActivity with the payload copied into intent extras, and stores each refreshed FCM
 * token. onMessageReceived reads title, body and click_action into fields and then routes on
 * click_action. Chat payloads go through showChatNotification together with the sender and
 * receiver fields, and every other payload goes through showNotification. The foreground check
 * runs first and only decides whether a local "notify_receive_object" broadcast follows the
 * notification. Both builders share the static notificationId counter, and onNewToken writes the
 * token to SharedPreferences and to PreferenceStore.
 */
package com.lorneto.Bussiness;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorneto.Activity.MainSplashActivity;
import com.lorneto.R;

import app.prefs.PreferenceStore;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * The Firebase messaging SDK drives this service through its two overridden callbacks; all
 * per-message state lives in instance fields, so values written by one message remain visible to
 * the next.
 */
public class MyFireBaseNotification extends FirebaseMessagingService {

    public String logTag = "MyFireBaseNotification";
    /**
     * Static, so it is shared by both show methods and by every instance in the process, and it
     * restarts at 0 when the process starts. It serves as both the PendingIntent request code and
     * the notification id; distinct request codes keep each notification's extras apart instead of
     * reusing an earlier matching PendingIntent.
     */
    public static int notificationId = 0;
    /**
     * The same id is passed to the channel and to the builder; on Android 8+ a notification whose
     * channel id matches no created channel is not shown.
     */
    public String channelId = "channel-01";
    public String channelName = "Channel Name";

    // Last received payload values; kept between messages
    public String title, body, clickAction;

    /**
     * Assigned only inside onNewToken, so it stays null in an instance that has only handled
     * messages.
     */
    public PreferenceStore userPrefs;

    // Storing Notification
    public String senderUserId, receiverUserId, userChatId, senderChatUserId, receiverChatUserId, senderUserImageUrl, senderUserName;

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(logTag, "robin the From: " + remoteMessage.getFrom());

        // Messages with an empty data map are ignored here, so notification-only payloads never
        // reach the routing below.
        if (remoteMessage.getData().size() > 0) {
            try {
                // get() blocks until the background check returns, so the foreground state is
                // known before any notification is posted. Its ExecutionException or
                // InterruptedException is caught at the end of this method, and then nothing is
                // shown for the message.
                boolean isForeground = new ForegroundCheckTask().execute(this).get();

                Log.d(logTag, "robin the message data payload main : " + remoteMessage.getData());

                // A key that is absent leaves the previous message's value in the field. title is
                // copied as is, while body and click_action are passed through requireNonNull.
                if (remoteMessage.getData().containsKey("title")) {
                    title = remoteMessage.getData().get("title");
                }
                if (remoteMessage.getData().containsKey("body")) {
                    body = Objects.requireNonNull(remoteMessage.getData().get("body"));
                }
                if (remoteMessage.getData().containsKey("click_action")) {
                    clickAction = Objects.requireNonNull(remoteMessage.getData().get("click_action"));
                }

                // clickAction is null only until some message has carried click_action; such
                // messages get a plain notification with an empty click_action extra.
                if (clickAction == null) {
                    showNotification(title, body, "");
                } else {
                    // Routing by value: "MainMessageChatActivity" posts a chat notification plus
                    // an optional broadcast, "MainHomePageActivity" posts a plain notification
                    // plus an optional broadcast, "1" posts a plain notification carrying "1", and
                    // any other string posts a plain notification carrying "".
                    if (clickAction.equals("MainMessageChatActivity")) {

                        Log.d(logTag, "robin the message data inside MainMessageChatActivity : " + clickAction);
                        // Each chat field is overwritten only when its key is present, so a
                        // partial payload mixes new values with ones left from earlier chat
                        // messages.
                        if (remoteMessage.getData().containsKey("senderUserID")) {
                            senderUserId = Objects.requireNonNull(remoteMessage.getData().get("senderUserID"));
                            Log.d(logTag, "robin the message data inside strSenderUserID : " + senderUserId);
                        }
                        if (remoteMessage.getData().containsKey("receiverUserID")) {
                            receiverUserId = Objects.requireNonNull(remoteMessage.getData().get("receiverUserID"));
                            Log.d(logTag, "robin the message data inside strReceiverUserID : " + receiverUserId);
                        }
                        if (remoteMessage.getData().containsKey("senderUserName")) {
                            senderUserName = Objects.requireNonNull(remoteMessage.getData().get("senderUserName"));
                            Log.d(logTag, "robin the message data inside strReceiverUserID : " + senderUserName);
                        }
                        if (remoteMessage.getData().containsKey("userChatID")) {
                            userChatId = Objects.requireNonNull(remoteMessage.getData().get("userChatID"));
                            Log.d(logTag, "robin the message data inside strChatID : " + userChatId);
                        }
                        if (remoteMessage.getData().containsKey("senderChatUserID")) {
                            senderChatUserId = Objects.requireNonNull(remoteMessage.getData().get("senderChatUserID"));
                            Log.d(logTag, "robin the message data inside strSenderFirebaseUserID : " + senderChatUserId);
                        }
                        if (remoteMessage.getData().containsKey("senderUserImageUrl")) {
                            senderUserImageUrl = Objects.requireNonNull(remoteMessage.getData().get("senderUserImageUrl"));
                            Log.d(logTag, "robin the message data inside strSenderImageUrl : " + senderUserImageUrl);
                        }
                        if (remoteMessage.getData().containsKey("receiverChatUserID")) {
                            receiverChatUserId = Objects.requireNonNull(remoteMessage.getData().get("receiverChatUserID"));
                            Log.d(logTag, "robin the message data inside strReceiverFirebaseUserID : " + receiverChatUserId);
                        }

                        Log.d(logTag, "robin the message data payload title is : " + title);
                        Log.d(logTag, "robin the message data payload strSenderUserID is : " + senderUserId);
                        Log.d(logTag, "robin the message data payload strReceiverUserID is : " + receiverUserId);
                        Log.d(logTag, "robin the message data payload strChatID is : " + userChatId);
                        Log.d(logTag, "robin the message data payload strSenderFirebaseUserID is : " + senderChatUserId);
                        Log.d(logTag, "robin the message data payload strReceiverFirebaseUserID is : " + receiverChatUserId);
                        // showChatNotification repeats the click_action test, which always passes
                        // on this path, so a notification is always posted here.
                        showChatNotification(title, body, clickAction, senderUserId, senderUserName, receiverUserId, userChatId, senderChatUserId, receiverChatUserId, senderUserImageUrl);
                        // The broadcast goes out only while the app process is in the foreground,
                        // and it stays inside this process through LocalBroadcastManager.
                        if (isForeground) {
                            Intent iSwipeDataClearObject = new Intent("notify_receive_object");
                            // The new-message flag is the string "1", not a boolean, so receivers
                            // must read it with getStringExtra.
                            iSwipeDataClearObject.putExtra("notify_is_new_message", "1");
                            iSwipeDataClearObject.putExtra("senderUserName", senderUserName);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(iSwipeDataClearObject);


                        }
                    } else if (clickAction.equals("MainHomePageActivity")) {
                        showNotification(title, body, "");
                        if (isForeground) {
                            Intent iSwipeDataClearObject = new Intent("notify_receive_object");
                            iSwipeDataClearObject.putExtra("notify_is_new_message", "1");
                            // This branch reads no senderUserName key, so the extra holds whatever
                            // the most recent chat message stored, or null if none has arrived.
                            iSwipeDataClearObject.putExtra("senderUserName", senderUserName);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(iSwipeDataClearObject);

                        }
                    }else if (clickAction.equals("1")){
                        // Only the exact value "1" is forwarded as the click_action extra;
                        // unrecognised values are replaced by "".
                        showNotification(title, body, "1");
                    } else {
                        showNotification(title, body, "");
                    }
                }

            } catch (ExecutionException e) {
                Log.d(logTag, "robin the exceution exception is : " + e);
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.d(logTag, "robin the interrupted exception is : " + e);
            }
        }
    }

    /**
     * Posts nothing unless clickAction equals "MainMessageChatActivity". The extras reuse the
     * payload key names, so MainSplashActivity reads the same keys that FCM delivered.
     */
    public final void showChatNotification(String title, String body, String clickAction, String strSenderUserID, String strSenderUserName, String strReceiverUserID,
                                      String strChatID, String strSenderFirebaseUserID, String strReceiverFirebaseUserID, String strSenderImageUrl) {

        if (clickAction.equals("MainMessageChatActivity")) {
            Intent intent = new Intent(getApplicationContext(), MainSplashActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainSplashActivity
            // in the task instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("NotificationMessage", "true");
            intent.putExtra("title", title);
            intent.putExtra("body", body);
            intent.putExtra("click_action", clickAction);
            intent.putExtra("senderUserID", strSenderUserID);
            intent.putExtra("senderUserName", strSenderUserName);
            intent.putExtra("receiverUserID", strReceiverUserID);
            intent.putExtra("userChatID", strChatID);
            intent.putExtra("senderUserImageUrl", strSenderImageUrl);
            intent.putExtra("senderChatUserID",strSenderFirebaseUserID);
            intent.putExtra("receiverChatUserID", strReceiverFirebaseUserID);
            Log.d(logTag, "robin the message chat activity data payload title is : " + title);
            Log.d(logTag, "robin the message chat activity data payload body is : " + body);
            // FLAG_ONE_SHOT lets this PendingIntent be sent once. The request code is read before
            // notificationId is incremented below, so the PendingIntent and the notification share
            // the same number.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Android 8 create notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);

                // Re-creating an existing channel changes only its name and description, so the
                // description follows the latest body while the other settings keep their first
                // values.
                notificationChannel.setDescription(body);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                // The pattern alternates off and on durations in milliseconds, starting with a
                // delay: wait 100, vibrate 200, wait 300, vibrate 400, and so on through the nine
                // entries.
                long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                notificationChannel.setVibrationPattern(pattern);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_icon);
            // The launcher bitmap is decoded again for every notification.
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_foreground));
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);
            // The accent colour is the only builder setting that differs between the chat and
            // plain notifications.
            notificationBuilder.setColor(Color.parseColor("#F05D88"));
            notificationBuilder.setContentIntent(pendingIntent);
            // High priority
            notificationBuilder.setPriority(1);


            // The notification is posted with the current id and the counter is then raised, so
            // the ids run 0, 1, 2 and so on. Each new notification appears beside earlier ones
            // rather than replacing them.
            notificationManager.notify(notificationId, notificationBuilder.build());
            notificationId++;
        }
    }
    /**
     * Same construction as the chat path but with only three extras, and it runs for any
     * clickAction, including "" and "1".
     */
    public final void showNotification(String title, String body, String clickAction) {

            Intent intent = new Intent(getApplicationContext(), MainSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("NotificationMessage", "true");
            intent.putExtra("title", title);
            intent.putExtra("body", body);
            intent.putExtra("click_action", clickAction);

            Log.d(logTag, "robin the message data payload title is : " + title);
            Log.d(logTag, "robin the message data payload body is : " + body);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Android 8 create notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);

                notificationChannel.setDescription(body);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                notificationChannel.setVibrationPattern(pattern);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_icon);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_foreground));
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);
            // This accent colour marks the plain notifications, as distinct from the chat path.
            notificationBuilder.setColor(Color.parseColor("#FFD600"));
            notificationBuilder.setContentIntent(pendingIntent);
            // High priority
            notificationBuilder.setPriority(1);


            notificationManager.notify(notificationId, notificationBuilder.build());
            notificationId++;

    }

    /**
     * Declared static, so the task keeps no reference to the service; it works only from the
     * Context passed to execute.
     */
    public static class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        public Boolean doInBackground(Context... params) {
            // It expects exactly one Context argument; execute() with none throws
            // ArrayIndexOutOfBoundsException on the background thread, which get() reports as an
            // ExecutionException.
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // A null process list counts as not foreground, so no broadcast is sent.
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only a process whose name equals the package name counts. A process such as
                // "pkg:remote" never matches, even when it is in the foreground.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Called when FCM issues a new registration token; s is that token.
     */
    @Override
    public void onNewToken(String s) {
        Log.d(logTag, "robin the fcm token received");

        // Get application SharedPreferences
        SharedPreferences appSharedPreferences = getApplicationContext().getSharedPreferences("appSharedPreferences", 0);

        // Get application EditorObject
        SharedPreferences.Editor appSharedPrefsEditor = appSharedPreferences.edit();

        // Store the FCM token
        appSharedPrefsEditor.putString("appFCMToken", s);
        // apply queues an asynchronous write, and commit then writes synchronously, so the token
        // is on disk before the method goes on.
        appSharedPrefsEditor.apply();
        appSharedPrefsEditor.commit();

        Log.d(logTag, "robin the new fcm token register is stored");
        // A fresh PreferenceStore is built on each token refresh and replaces any earlier one in
        // userPrefs.
        userPrefs = new PreferenceStore(MyFireBaseNotification.this);

        // Get UserInfo data
        String strUserAuthToken = userPrefs.getValue("token");
        userPrefs.getValue("user_id");

        // Set FCM Token in user session
        userPrefs.putValue("userFcmToken", s);

        // A non-empty stored "token" sends control to onAccessTokenAvailable; otherwise
        // "userFcmToken" is written again with the same value.
        if (!strUserAuthToken.isEmpty()) {
            onAccessTokenAvailable();
        } else {
            userPrefs.putValue("userFcmToken", s);
        }
    }

    /**
     * Called only from onNewToken, and only when the stored auth token is non-empty.
     */
    public final void onAccessTokenAvailable() {
    }

}
