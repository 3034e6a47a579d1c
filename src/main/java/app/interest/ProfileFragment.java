/*
 * Binds each UserProfile in a list to a swipe-deck card and handles the card's like, reject and
 * message buttons. getView fills the card from the profile and reports taps to the
 * ProfileCallback: onProfileUpdated for the tapped profile and onProfileLoaded for the next one.
 * It also sends two OkHttp requests whose callbacks fill the remaining views later. The message
 * button starts a Firebase chain. saveUserMaster either writes the profile's userMasterTable entry
 * or, when it exists, hands on to createChatThread, which gives both users' chatListMasterTable
 * entries the same chat id. startChatActivity then opens MainChatMessageActivity. The fields
 * progressDialog, chatLikeImageView, userChatId and friendChatId carry state between these
 * asynchronous steps.
 */
package app.interest;

import common.util.ApiHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.Activity.MainChatMessageActivity;
import com.lorneto.Activity.MainWhoLikeYouProfileListActivity;
import com.lorneto.R;

import app.callback.ProfileCallback;
import app.media.AppUtils;
import app.media.ChatState;
import app.model.AgeCalculator;
import app.model.ImageItem;
import app.model.UserProfile;
import app.prefs.PreferenceStore;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.squareup.picasso.Picasso;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ValueEventListener;

/**
 * As a BaseAdapter, the hosting deck asks getCount and getView for cards; getItem hands back the
 * UserProfile object itself.
 */
public class ProfileFragment extends BaseAdapter {

    /**
     * Chat id read from, or written to, the profile user's entry for the device user; set inside
     * createChatThread's callbacks.
     */
    public String friendChatId;
    /**
     * Chat id for the device user's own entry for the profile user; it is the id passed to
     * startChatActivity and used under chatReorderMasterTable.
     */
    public String userChatId;
    /**
     * One SecureRandom shared by every adapter instance; randomId is its only reader.
     */
    public static SecureRandom random = new SecureRandom();
    /**
     * Replaced with a new builder on every randomId call; callers get its toString result.
     */
    public StringBuilder randomBuilder;
    /**
     * Built and dismissed in the constructor's UI-thread runnable and shown again by the message
     * button, so it is null until that runnable has run.
     */
    public KProgressHUD progressDialog;
    /**
     * Overwritten with the like button of whichever card getView bound last, so a handler that
     * needs its own card's button must use the final local copy instead.
     */
    public ImageView likeImageView;
    /**
     * Set when a message button is tapped and read by startChatActivity once the chat record has
     * been written.
     */
    private ImageView chatLikeImageView;
    /**
     * Guards the one-time "-1" report for position 0, since getView can bind position 0 many
     * times.
     */
    public boolean firstCardShown = false;
    public List<UserProfile> profiles;
    public Context context;
    /**
     * Gets an action code, then user id, full name, location, Firebase id, image path and FCM
     * token: "1" from the like buttons, "0" from the reject buttons, "-1" for the first card.
     */
    public ProfileCallback swipeCallback;
    /**
     * Sent in the Token header of both profile requests; read from the "token" preference once, in
     * the constructor.
     */
    public String accessToken = "";
    public PreferenceStore preferences;
    public String logTag = "SwipeDeckAdapter";
    /**
     * The device user's Firebase id from preferences; createChatThread receives it as the own side
     * of the chat, and saveUserMaster's else branch reads it again.
     */
    public String userFirebaseId;
    /**
     * The "user_id" preference; it becomes createChatThread's first argument and the loggedUserID
     * extra of the chat intent.
     */
    public String loggedUserId;
    public String userName;

    /**
     * Reads token, Firebase id, user id and name from PreferenceStore once, so later preference
     * changes are not seen except where saveUserMaster reads userFirebaseID again. context must be
     * a MainWhoLikeYouProfileListActivity, or the cast below throws ClassCastException.
     */
    public ProfileFragment(Context context, List<UserProfile> data,
                ProfileCallback swipeCallback) {
        this.context = context;
        this.profiles = data;
        this.swipeCallback = swipeCallback;
        preferences = new PreferenceStore(context);
        accessToken = preferences.getValue("token");
        Log.d(logTag, "alex the access token have is " + (TextUtils.isEmpty(accessToken) ? "empty" : "set"));
        userFirebaseId = preferences.getValue("userFirebaseID");
        Log.d(logTag, "alex the logged firebase user id we have is " + userFirebaseId);
        loggedUserId = preferences.getValue("user_id");
        userName = preferences.getValue("userName");
        ((MainWhoLikeYouProfileListActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Activity.runOnUiThread runs this at once when the constructor is already on the
                // UI thread, so in that case progressDialog is set before the constructor returns;
                // from another thread it is posted and set later.
                Point point = new Point();
                WindowManager windowManager = ((Activity) context).getWindowManager();
                windowManager.getDefaultDisplay().getSize(point);
                ImageView logoView = new ImageView(context);
                logoView.setBackgroundResource(R.mipmap.ic_launcher);
                // spinner dialog with the launcher icon, shown when a chat is opened
                KProgressHUD dialog = new KProgressHUD(context);
                dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                dialog.setCustomView(logoView);
                dialog.setWindowColor(context.getResources().getColor(R.color.colorWhite));
                dialog.setWindowColor(context.getResources().getColor(R.color.colorWhite));
                // Cancellable, so the user can close the HUD while the Firebase chain behind the
                // message button is still running.
                dialog.setCancellable(true);
                dialog.setAnimationSpeed(2);
                dialog.setDimAmount(0.5F);
                dialog.show();
                // Kept in the field but hidden straight away; nothing is visible until the message
                // button shows it.
                progressDialog = dialog;
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Static accessors that take the adapter as an argument and return its logTag and context
     * fields.
     */
    public static String getLogTag(ProfileFragment adapter) {
        return adapter.logTag;
    }

    public static Context getContext(ProfileFragment adapter) {
        return adapter.context;
    }

    @Override
    public int getCount() {
        // The list given to the constructor is stored as is, not copied, so changes made to it
        // elsewhere show up here after notifyDataSetChanged.
        return profiles.size();
    }

    @Override
    public Object getItem(int position) {
        return profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The index doubles as the id, so ids follow positions rather than profiles when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a card bound earlier and is reused without inflating again;
        // only views set below receive this profile's values.
        View v = convertView;
        final UserProfile p = profiles.get(position);

        // A fresh list for this card's extra images, shared by the grid adapter and
        // UserImageListCallback2, which fills it when the images request returns.
        ArrayList<ImageItem> items = new ArrayList<>();

       if (v == null) {
            // Inflated with the parent for its layout params but not attached; the deck adds the
            // returned view itself.
            LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            v = inflater.inflate(R.layout.user_profile_swipe_deck, parent, false);
        }

        // Writes the shared field, then keeps a final copy so the message handler captures this
        // card's like button even after getView has bound another card.
        likeImageView = (ImageView) v.findViewById(R.id.imageViewLike);
        final ImageView cardLikeImageView = likeImageView;
        ImageView rejectImageView = (ImageView) v.findViewById(R.id.imageViewReject);
        ImageView likeBottomImageView = (ImageView) v.findViewById(R.id.imageViewAcceptDown);
        ImageView rejectBottomImageView = (ImageView) v.findViewById(R.id.imageViewRejectDown);
        ImageView messageBottomImageView = (ImageView) v.findViewById(R.id.imageViewMessageBottom);

        TextView textViewCommonInterest = (TextView) v.findViewById(R.id.textViewCommonInterest);
        ImageView profilePicImage = (ImageView) v.findViewById(R.id.imageViewProfilePic);
        ImageView userPic1Image = (ImageView) v.findViewById(R.id.imageViewUserPic1);
        ImageView userPic2Image = (ImageView) v.findViewById(R.id.imageViewUserPic2);
        RecyclerView otherImageRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerViewOtherImage);
        // Three-column vertical grid; a new ImageListAdapter is set on every bind, so a reused
        // card drops the previous profile's image list.
        otherImageRecyclerView.setLayoutManager(new GridLayoutManager(context, 3,
                GridLayoutManager.VERTICAL, false));
        ImageListAdapter otherImageRecyclerViewAdapter = new ImageListAdapter(context, items);
        otherImageRecyclerView.setAdapter(otherImageRecyclerViewAdapter);

        ProgressBar progressBarProfilePic = (ProgressBar) v.findViewById(R.id.progressBarProfilePic);
        TextView heightTextView = (TextView) v.findViewById(R.id.textViewHeight);
        TextView ageTextView = (TextView) v.findViewById(R.id.textViewAge);
        TextView labelOtherImageTextView  = (TextView) v.findViewById(R.id.textViewLabelOtherImage);

        LinearLayout linearLayoutShowEducation  = (LinearLayout) v.findViewById(R.id.linearLayoutShowEducation);
        LinearLayout linearLayoutShowProfession  = (LinearLayout) v.findViewById(R.id.linearLayoutShowProfession);
        LinearLayout showMaritalLayout  = (LinearLayout) v.findViewById(R.id.linearLayoutShowMarital);
        LinearLayout linearLayoutShowWantChild  = (LinearLayout) v.findViewById(R.id.linearLayoutShowWantChild);
        LinearLayout linearLayoutShowBuildType  = (LinearLayout) v.findViewById(R.id.linearLayoutShowBuildType);

        TextView locationTextView  = (TextView) v.findViewById(R.id.textViewLocation);
        TextView aboutNameTextView = (TextView) v.findViewById(R.id.textViewAboutName);
        TextView questionTextView1 = (TextView) v.findViewById(R.id.textViewQuestion1);
        TextView answer1TextView  = (TextView) v.findViewById(R.id.textViewAnswer1);
        LinearLayout lineaLayoutMainMatch = (LinearLayout) v.findViewById(R.id.lineaLayoutMainMatch);
        TextView questionTextView2 = (TextView) v.findViewById(R.id.textViewQuestion2);
        TextView answer2TextView = (TextView) v.findViewById(R.id.textViewAnswer2);
        TextView questionTextView3 = (TextView) v.findViewById(R.id.textViewQuestion3);
        TextView answer3TextView = (TextView) v.findViewById(R.id.textViewAnswer3);
        TextView incomeTextView = (TextView) v.findViewById(R.id.textViewIncome);
        TextView professionTextView  = (TextView) v.findViewById(R.id.textViewProfession);
        TextView highEducationTextView = (TextView) v.findViewById(R.id.textViewHighEducation);
        TextView complexionTextView = (TextView) v.findViewById(R.id.textViewComplexion);
        TextView instituteNameTextView = (TextView) v.findViewById(R.id.textViewInstituteName);
        TextView maritalStatusTextView = (TextView) v.findViewById(R.id.textViewMaritalStatus);
        TextView buildTypeTextView = (TextView) v.findViewById(R.id.textViewBuildType);
        TextView wantChildrenTextView = (TextView) v.findViewById(R.id.textViewWantChildren);

        LinearLayout linearLayoutShowHeight  = (LinearLayout) v.findViewById(R.id.linearLayoutShowHeight);
        LinearLayout linearLayoutShowDrink  = (LinearLayout) v.findViewById(R.id.linearLayoutShowDrink);
        LinearLayout linearLayoutShowSmoke  = (LinearLayout) v.findViewById(R.id.linearLayoutShowSmoke);
        LinearLayout linearLayoutShowSmokeUp  = (LinearLayout) v.findViewById(R.id.linearLayoutShowSmokeUp);

        LinearLayout linearLayoutQA1  = (LinearLayout) v.findViewById(R.id.linearLayoutQA1);
        LinearLayout linearLayoutQA2  = (LinearLayout) v.findViewById(R.id.linearLayoutQA2);
        LinearLayout linearLayoutQA3  = (LinearLayout) v.findViewById(R.id.linearLayoutQA3);
        LinearLayout addEducationLayout  = (LinearLayout) v.findViewById(R.id.linearLayoutAddEducation);

        Log.d(logTag, "alex the swipe adapter user id is " + p.getStrUserID() + " and name " +
               p.getStrUserFirstName() + " and birth date " + p.getStrUserBirthDate() + " and position is " + position);

        Log.d(logTag, "alex the swipe fcm inside adapter we get is" + p.getStrFirebaseFCMToken());
        // The profile stores relative image paths; each is joined to the portal's base address
        // before Picasso loads it asynchronously into the view.
        String imagUrl = "http://portal.example/" + p.getStrUserImage();
        Picasso.with(context).load(imagUrl).into(profilePicImage, null);

        // The literal text "null" and the empty string both mean no image, and the view is hidden
        // instead of loaded; the getter must not return null, since equals is called on its
        // result.
        if (p.getStrUserOtherImage1().equals("null") || p.getStrUserOtherImage1().equals("")) {
            userPic1Image.setVisibility(View.GONE);
        }else {
            userPic1Image.setVisibility(View.VISIBLE);
            String imageUrl = "http://portal.example/" + p.getStrUserOtherImage1();
            Picasso.with(context).load(imageUrl).into(userPic1Image, null);
        }

        if (p.getStrUserOtherImage2().equals("null") || p.getStrUserOtherImage2().equals("")) {
            userPic2Image.setVisibility(View.GONE);
        }else {
            userPic2Image.setVisibility(View.VISIBLE);
            String imageUrl = "http://portal.example/" + p.getStrUserOtherImage2();
            Picasso.with(context).load(imageUrl).into(userPic2Image, null);
        }


        // Final because the same height string is also passed to the about-details callback
        // further down.
        final String strUserHeight = p.getStrUserHeight();
        Log.d(logTag,"alex the swipe strUserHeight "+strUserHeight);
        // Cases: "null" in any letter case clears and hides the row; text with a decimal point
        // goes through cmToFeetInches; text with an apostrophe is shown as it is; a bare number
        // goes through cmToFeetInches.
        if (!strUserHeight.equalsIgnoreCase("null")){

            if (strUserHeight.contains(".") || strUserHeight.contains("'")  ) {
                if (strUserHeight.contains(".")) {
                    String numberBeforeDecimal="";
                    // Longer than two characters is converted: "170.5" gives 170.5 / 2.54 = 67.13
                    // in, which is 5 ft with 7.13 in left over, rounded up to "5' 8''".
                    if (strUserHeight.length() > 2) {
                      heightTextView.setText(cmToFeetInches(strUserHeight));
                    }else {
                        // With at most two characters, the text is kept up to one character past
                        // the decimal point instead of being converted.
                        numberBeforeDecimal = strUserHeight.substring(0, strUserHeight.indexOf(".") + 2);
                        heightTextView.setText(numberBeforeDecimal);
                    }

                    linearLayoutShowHeight.setVisibility(View.VISIBLE);
                } else if (strUserHeight.contains("'")  ) {
                    // already in feet and inches, e.g. 3' 4''
                    heightTextView.setText(strUserHeight);
                    linearLayoutShowHeight.setVisibility(View.GONE);
                }
            }else {
                // Three or more digits are converted, e.g. "170" gives 66.93 in, so "5' 7''"; one
                // or two digits leave the text as it was but still show the row.
                if (strUserHeight.length() > 2) {
                    heightTextView.setText(cmToFeetInches(strUserHeight));
                }
                linearLayoutShowHeight.setVisibility(View.VISIBLE);
            }
        }else {
            heightTextView.setText("");
            linearLayoutShowHeight.setVisibility(View.GONE);

        }

        // Age comes from a yyyy-MM-dd birth date; null or the text "null" clear the age, while an
        // unparseable date only prints the stack trace and sets nothing.
        if (p.getStrUserBirthDate() != null) {
            if (!p.getStrUserBirthDate().equalsIgnoreCase("null")) {
                // SimpleDateFormat parses in the default time zone, so the birth date becomes
                // local midnight of that day.
                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = myFormat.parse(p.getStrUserBirthDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    final Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(date.getTime());
                    //in milliseconds
                    final long diff = System.currentTimeMillis();
                    final Calendar today = Calendar.getInstance();
                    today.setTimeInMillis(diff);

                    // Calendar.MONTH is zero based and the +1 and -1 cancel, so MONTH starts as
                    // the plain month-index difference. Example: birth month index 7 on day 20,
                    // today month index 2 on day 10 gives MONTH = 2 - 7 = -5.
                    int YEAR = today.get(Calendar.YEAR) - c.get(Calendar.YEAR);
                    int MONTH = today.get(Calendar.MONTH) + 1 - c.get(Calendar.MONTH) - 1;
                    int DAY = today.get(Calendar.DATE) - c.get(Calendar.DATE);
                    // The birthday month is still to come, so one year is removed and the months
                    // are counted across the year end: 12 - 8 + 3 = 7, then 6 because day 10 is
                    // before day 20.
                    if (MONTH < 0) {
                        MONTH = 12 - (c.get(Calendar.MONTH) + 1) + (today.get(Calendar.MONTH) + 1);
                        YEAR = YEAR - 1;
                        if (today.get(Calendar.DATE) < c.get(Calendar.DATE)) {
                            MONTH = MONTH - 1;
                        }
                    } else if (MONTH == 0) {

                        // Same month but the birth day is still ahead, so the count is 11 whole
                        // months and one year fewer.
                        if (today.get(Calendar.DATE) < c.get(Calendar.DATE)) {
                            MONTH = 11;
                            YEAR = YEAR - 1;
                        }

                    }
                    // A later day of the month gives the day part as a plain difference.
                    if (today.get(Calendar.DATE) > c.get(Calendar.DATE)) {
                        DAY = today.get(Calendar.DATE) - c.get(Calendar.DATE);
                    } else if (today.get(Calendar.DATE) < c.get(Calendar.DATE)) {

                        // An earlier day of the month borrows from the previous month: with 30
                        // days in it, birth day 20 and today day 10 give 30 - 20 + 10 = 20. today
                        // moves back a month here, but YEAR and MONTH are already fixed.
                        int mDaysRemaining = today.get(Calendar.DATE);
                        today.add(Calendar.MONTH, -1);
                        int days = today.getActualMaximum(Calendar.DAY_OF_MONTH);
                        DAY = (days - c.get(Calendar.DATE)) + mDaysRemaining;

                    } else if (MONTH == 12) {
                        DAY = 0;
                        MONTH = 0;
                        YEAR = YEAR + 1;
                    }

                    // Only the year count from AgeCalculator is displayed; DAY and MONTH only feed
                    // its constructor.
                    final AgeCalculator ageCalc = new AgeCalculator(DAY, MONTH, YEAR);
                    ageTextView.setText(String.valueOf(ageCalc.getYears()));
                }
            } else {
                ageTextView.setText("");
            }
        } else {
            ageTextView.setText("");
        }

        String strUserLocation = p.getStrUserLocation();

        // Tapping the card body only logs the profile at this position.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MainActivity", String.valueOf(getItem(position)));
            }
        });

        // Reports the first profile once per adapter, with "-1" to both callbacks, so the host
        // knows the current profile before any button is pressed.
        if (position == 0 && !firstCardShown) {
            Log.d(logTag, "alex the swipe fcm getStrFirebaseFCMToken list we get is" + p.getStrFirebaseFCMToken());
            swipeCallback.onProfileUpdated("-1", p.getStrUserID(), p.getStrUserFirstName() + " " + p.getStrUserLastName(), p.getStrUserLocation(),
                    p.getStrUserFirebaseID(), p.getStrUserImage(),  p.getStrFirebaseFCMToken());
            swipeCallback.onProfileLoaded("-1", p.getStrUserID(), p.getStrUserFirstName() + " " + p.getStrUserLastName(), p.getStrUserLocation(),
                    p.getStrUserFirebaseID(), p.getStrUserImage(),  p.getStrFirebaseFCMToken());
            Log.d(logTag, "alex the swipe from adapter onCurrentProfileChangeClick inside position 0 and name " + p.getStrUserFirstName()
                    + " " + p.getStrUserLastName() +
                    " list we get is : " + p.getStrUserID());
           firstCardShown = true;
        }

        // The profile is read from the list at tap time by index, not from p, and reported as
        // updated; the next profile is reported as loaded, or this one again when it is last. With
        // 3 profiles, a tap on position 1 loads position 2, and a tap on position 2 loads position
        // 2.
        likeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same test as position < size; if the list has shrunk below this index since
                // binding, the tap does nothing.
                if (position + 1 <= profiles.size()) {
                    UserProfile p = profiles.get(position);
                    Log.d(logTag, "alex the swipe from adapter and name " + p.getStrUserFirstName() +
                            " list we get is : " + p.getStrUserID());
                    swipeCallback.onProfileUpdated("1", p.getStrUserID(), p.getStrUserFirstName() + " " +
                            p.getStrUserLastName(), p.getStrUserLocation(), p.getStrUserFirebaseID(), p.getStrUserImage(),  p.getStrFirebaseFCMToken());

                    if (position + 1 < profiles.size()) {
                        UserProfile p2 = profiles.get(position + 1);
                        Log.d(logTag, "alex the swipe from adapter onCurrentProfileChangeClick and name " + p2.getStrUserFirstName() +
                                " list we get is : " + p2.getStrUserID());
                        swipeCallback.onProfileLoaded("1", p2.getStrUserID(), p2.getStrUserFirstName() + " " +
                                p2.getStrUserLastName(), p2.getStrUserLocation(), p2.getStrUserFirebaseID(), p2.getStrUserImage(),  p2.getStrFirebaseFCMToken());
                    } else if (position + 1 == profiles.size()) {
                        UserProfile p2 = profiles.get(position);
                        Log.d(logTag, "alex the swipe from adapter onCurrentProfileChangeClick and name " + p.getStrUserFirstName() +
                                " list we get is : " + p.getStrUserID());
                        swipeCallback.onProfileLoaded("1", p2.getStrUserID(), p2.getStrUserFirstName()
                                + " " + p2.getStrUserLastName(),
                                p2.getStrUserLocation(), p2.getStrUserFirebaseID(), p2.getStrUserImage(),  p2.getStrFirebaseFCMToken());
                    }
                }
            }
        });
        // Bottom like button: the same two reports as the top like button, with action code "1".
        likeBottomImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position + 1 <= profiles.size()) {
                    UserProfile p = profiles.get(position);
                    Log.d(logTag, "alex the swipe from imageViewLikeBottom adapter onCurrentProfileChangeClick and name " + p.getStrUserFirstName() +
                            " list we get is" + p.getStrUserID());
                    swipeCallback.onProfileUpdated("1", p.getStrUserID(), p.getStrUserFirstName() + " " +
                            p.getStrUserLastName(), p.getStrUserLocation(), p.getStrUserFirebaseID(), p.getStrUserImage(),  p.getStrFirebaseFCMToken());
                    if (position + 1 < profiles.size()) {
                        UserProfile p2 = profiles.get(position + 1);
                        swipeCallback.onProfileLoaded("1", p2.getStrUserID(), p2.getStrUserFirstName()
                                + " " + p2.getStrUserLastName(), p2.getStrUserLocation(), p2.getStrUserFirebaseID(), p2.getStrUserImage(),  p2.getStrFirebaseFCMToken());
                    } else if (position + 1 == profiles.size()) {
                        UserProfile p2 = profiles.get(position);
                        Log.d(logTag, "alex the swipe from adapter onCurrentProfileChangeClick and name " + p.getStrUserFirstName() +
                                " list we get is : " + p.getStrUserID());
                        swipeCallback.onProfileLoaded("1", p2.getStrUserID(), p2.getStrUserFirstName()
                                + " " + p2.getStrUserLastName(),
                                p2.getStrUserLocation(), p2.getStrUserFirebaseID(), p2.getStrUserImage(),  p2.getStrFirebaseFCMToken());
                    }
                }
            }
        });

        // Reject: the same flow as like, but both callbacks get action code "0".
        rejectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position + 1 <= profiles.size()) {
                    UserProfile p = profiles.get(position);
                    Log.d(logTag, "alex the swipe fcm getStrFirebaseFCMToken list we get is" + p.getStrFirebaseFCMToken());
                    swipeCallback.onProfileUpdated("0", p.getStrUserID(), p.getStrUserFirstName() + " " +
                            p.getStrUserLastName(), p.getStrUserLocation(), p.getStrUserFirebaseID(), p.getStrUserImage(),  p.getStrFirebaseFCMToken());
                    if (position + 1 < profiles.size()) {
                        UserProfile p2 = profiles.get(position + 1);
                        swipeCallback.onProfileLoaded("0", p2.getStrUserID(), p2.getStrUserFirstName()
                                + " " + p2.getStrUserLastName(), p2.getStrUserLocation(),
                                p2.getStrUserFirebaseID(), p2.getStrUserImage(),  p2.getStrFirebaseFCMToken());
                    } else if (position + 1 == profiles.size()) {
                        UserProfile p2 = profiles.get(position);
                        swipeCallback.onProfileLoaded("0", p2.getStrUserID(), p2.getStrUserFirstName()
                                + " " + p2.getStrUserLastName(), p2.getStrUserLocation(),
                                p2.getStrUserFirebaseID(), p2.getStrUserImage(),  p2.getStrFirebaseFCMToken());
                    }
                }
            }
        });
        // Bottom reject button: identical to the top reject handler.
        rejectBottomImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position + 1 <= profiles.size()) {
                    UserProfile p = profiles.get(position);
                    Log.d(logTag, "alex the swipe fcm getStrFirebaseFCMToken list we get is" + p.getStrFirebaseFCMToken());
                    swipeCallback.onProfileUpdated("0", p.getStrUserID(), p.getStrUserFirstName() + " " +
                            p.getStrUserLastName(), p.getStrUserLocation(), p.getStrUserFirebaseID(), p.getStrUserImage(),  p.getStrFirebaseFCMToken());
                    if (position + 1 < profiles.size()) {
                        UserProfile p2 = profiles.get(position + 1);
                        swipeCallback.onProfileLoaded("0", p2.getStrUserID(), p2.getStrUserFirstName()
                                + " " + p2.getStrUserLastName(),
                                p2.getStrUserLocation(), p2.getStrUserFirebaseID(), p2.getStrUserImage(),  p2.getStrFirebaseFCMToken());
                    } else if (position + 1 == profiles.size()) {
                        UserProfile p2 = profiles.get(position);
                        swipeCallback.onProfileLoaded("0", p2.getStrUserID(), p2.getStrUserFirstName()
                                + " " + p2.getStrUserLastName(),
                                p2.getStrUserLocation(), p2.getStrUserFirebaseID(), p2.getStrUserImage(),  p2.getStrFirebaseFCMToken());
                    }
                }
            }
        });

        messageBottomImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pairs with the isShowing() and dismiss() calls in startChatActivity's completion handler.
                progressDialog.show();
                // Recorded now because likeImageView may point at another card by the time the
                // Firebase writes finish; a second tap before then replaces it.
                chatLikeImageView = cardLikeImageView;
                String strLoggedUserFirebaseUserID = p.getStrUserFirebaseID();
                String strLoggedUserName = p.getStrUserFirstName();
                final String strLoggedUserUserId =  p.getStrUserID();
                String strUserImage = "http://portal.example/"+p.getStrUserImage();
                // A profile whose Firebase id is empty or the text "null" gets a random
                // 9-character id, so the userMasterTable path segment is never empty.
                if ((!strLoggedUserFirebaseUserID.equals("")) && (!strLoggedUserFirebaseUserID.equals("null"))) {
                    saveUserMaster(strLoggedUserFirebaseUserID, strLoggedUserName.toLowerCase(),
                            strLoggedUserUserId, strUserImage);
                } else {
                    /*-----generate fake user firebase id--*/
                    String randomFirebaseUserID = randomId(9);
                    saveUserMaster(randomFirebaseUserID, strLoggedUserName.toLowerCase(), strLoggedUserUserId, strUserImage);

                }

            }
        });

        // The about-details callback also receives this view, so its text can change once that
        // response arrives.
        aboutNameTextView.setText("About "+ AppUtils.capitalize(p.getStrUserFirstName()));

        final LinearLayout linearLayoutInterestCard = (LinearLayout) v.findViewById(R.id.linearLayoutInterestCard);
        // Each of these four cards only shows the same snackbar, and every one anchors it to the
        // interest card view.
        linearLayoutInterestCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showInfoSnack("To Unlock Card Please Connect",linearLayoutInterestCard);
            }
        });

        // Looks up the same view as addEducationLayout above.
        LinearLayout addEdu = (LinearLayout) v.findViewById(R.id.linearLayoutAddEducation);
        addEdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showInfoSnack("To Unlock Card Please Connect",linearLayoutInterestCard);
            }
        });

        LinearLayout linearLayoutBusiness = (LinearLayout) v.findViewById(R.id.linearLayoutBusiness);
        linearLayoutBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showInfoSnack("To Unlock Card Please Connect",linearLayoutInterestCard);
            }
        });

        LinearLayout linearLayoutFamilyCard = (LinearLayout) v.findViewById(R.id.linearLayoutFamilyCard);
        linearLayoutFamilyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showInfoSnack("To Unlock Card Please Connect",linearLayoutInterestCard);
            }
        });

        final String profileUserId = p.getStrUserID();

        TextView drinkTextView = (TextView) v.findViewById(R.id.textViewDrink);
        TextView smokeTextView = (TextView) v.findViewById(R.id.textViewSmoke);
        TextView smokeUpTextView = (TextView) v.findViewById(R.id.textViewSmokeUp);

        final String strUserDrink = p.getStrUserDrink();
        final String strUserSmokeUp = p.getStrUserSmokeUp();
        final String strUserSmoke = p.getStrUserSmoke();

        final String userId = p.getStrUserID();
        // First request: a POST carrying the profile's user_id as a form field. Its response goes
        // to app.interest.ProfileCallback, a different type from the app.callback.ProfileCallback
        // held in swipeCallback.
        final String url = "https://portal.example/API/V2/" + "getAboutDetailsByUserId";
        RequestBody formBody = ApiHelper.buildFormBody(new MultipartBuilder(), MultipartBuilder.FORM, "user_id", userId);
        // A new OkHttpClient per request, and both requests go out on every getView call,
        // including when a recycled card is bound again.
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        // Both requests carry the same Authorization header and send the stored access token in
        // the Token header.
        requestBuilder.header("Authorization", "Bearer API_KEY_PLACEHOLDER");
        requestBuilder.header("Token", accessToken);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();
        // app.interest.ProfileCallback gets the views to fill, plus the profile's own height, drink and
        // smoke strings.
        client.newCall(request).enqueue(new app.interest.ProfileCallback(this, incomeTextView,
                professionTextView, highEducationTextView, instituteNameTextView, maritalStatusTextView,
                buildTypeTextView, wantChildrenTextView, questionTextView1, questionTextView2, questionTextView3,
                answer1TextView, answer2TextView, answer3TextView, textViewCommonInterest, complexionTextView,
                linearLayoutShowEducation, linearLayoutShowProfession, showMaritalLayout, linearLayoutShowWantChild,
                linearLayoutShowBuildType, linearLayoutShowHeight, linearLayoutShowDrink, linearLayoutShowSmoke,
                linearLayoutShowSmokeUp, strUserHeight, strUserDrink, strUserSmoke, strUserSmokeUp, drinkTextView,
                smokeTextView, smokeUpTextView, aboutNameTextView));

        final String userIdGetImages = p.getStrUserID();
        // Second request fetches the profile's images; UserImageListCallback2 gets the grid, its
        // adapter, the shared items list and the label, so it can fill them when the response
        // arrives.
        final String urlUserImages = "https://portal.example/API/V2/" + "getProfileandOthersImagesByUserId";
        RequestBody formBodyImage = ApiHelper.buildFormBody(ApiHelper.newFormBuilder(), MultipartBuilder.FORM, "user_id", userIdGetImages);
        OkHttpClient clientImages = new OkHttpClient();
        Request.Builder requestBuilderImages = ApiHelper.newRequestBuilder(urlUserImages);
        requestBuilderImages.header("Authorization", "Bearer API_KEY_PLACEHOLDER");
        requestBuilderImages.header("Token", accessToken);
        requestBuilderImages.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilderImages.method("POST", formBodyImage);
        final Request requestUserImages = requestBuilderImages.build();
        clientImages.newCall(requestUserImages).enqueue(new UserImageListCallback2(this, otherImageRecyclerView,
                otherImageRecyclerViewAdapter,items,labelOtherImageTextView));

        // Returns before either request completes; their callbacks update this card's views later.
        return v;
    }

    /**
     * Takes the profile's Firebase id (real or random), lowercased first name, user id and full
     * image URL. One read of userMasterTable/<id> picks the path: an existing entry leads to
     * createChatThread with a new random chat id; otherwise an entry is written and
     * FirebaseIdUpdateListener2 handles the write's completion.
     */
    public void saveUserMaster(final String strLoggedUserFirebaseUserID, final String strLoggedUserName,
                               final String strLoggedUserUserId, final String strUserImage) {
        {
            FirebaseDatabase.getInstance().getReference().child("userMasterTable")
                    .child(strLoggedUserFirebaseUserID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        Log.d(logTag, "alex the firebase user id logged if part already exist " + userFirebaseId);
                        Log.d(logTag, "alex the firebase username already exist " + strLoggedUserFirebaseUserID);
                        // A new candidate chat id on every tap; createChatThread uses it only when
                        // neither user's entry for the other exists.
                        final String  strCommonChatId = randomId(9);
                        createChatThread(loggedUserId, strLoggedUserUserId, strLoggedUserName, userFirebaseId, strLoggedUserFirebaseUserID,
                                strCommonChatId, strUserImage);
                    } else {

                        // Reads the device user's Firebase id from preferences again before
                        // handing it to FirebaseIdUpdateListener2.
                        userFirebaseId = preferences.getValue("userFirebaseID");
                        Log.d(logTag, "alex the firebase user id logged else part already exist " + userFirebaseId);
                        String strFirebaseUserName = strLoggedUserFirebaseUserID;
                        String strFirebaseUserUserID = strLoggedUserUserId;
                        String strUserName = strLoggedUserName;
                        final String strFirebaseUserProfileImageUrl = strUserImage;
                        final String strLoggedFirebaseId = userFirebaseId;

                        Log.d(logTag, "alex the logged user image url is  " + strFirebaseUserProfileImageUrl);

                        FirebaseDatabase.getInstance().getReference();
                        DatabaseReference userMasterTable = FirebaseDatabase.getInstance().getReference("userMasterTable");

                        DatabaseReference usrMasterChildRef = userMasterTable.child(strFirebaseUserName);
                        final String userChatListID = randomId(9);

                        // All values are strings: userRemoveList starts empty, userIsActive is "1"
                        // and userChatListID is a new random 9-character id.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("userID", strFirebaseUserUserID);
                        map.put("userName", strUserName.toLowerCase());
                        map.put("userRemoveList", "");
                        map.put("userProfileImageUrl", strFirebaseUserProfileImageUrl);
                        map.put("userProfileImageUrl", strFirebaseUserProfileImageUrl);
                        map.put("userChatListID", userChatListID);
                        map.put("userIsActive", "1");

                        // Writes the same map one level deeper, at
                        // userMasterTable/<id>/userMasterTable/<id>, with no completion listener.
                        usrMasterChildRef.child("userMasterTable")
                                .child(strFirebaseUserName).setValue(map);

                        // Completion of the write at userMasterTable/<id> goes to
                        // FirebaseIdUpdateListener2 with the profile's user id, Firebase id and
                        // name, the device user's Firebase id and the image URL.
                        usrMasterChildRef.setValue(map)
                                .addOnCompleteListener(new FirebaseIdUpdateListener2(ProfileFragment.this, strFirebaseUserUserID, strFirebaseUserName,
                                        strUserName, strLoggedFirebaseId, strFirebaseUserProfileImageUrl));

                    }
                }

                // A cancelled read does nothing, so the chain stops here.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * As saveUserMaster calls it, strLoggedUserUserID is the device user's user_id and
     * strLoggedUserUserId the profile's user id. strLoggedUserName is the profile's lowercased
     * name. strLoggedFirebaseUserUserID is the device user's Firebase id and
     * strLoggedUserFirebaseUserID the profile's. Each user's entry for the other lives at
     * chatListMasterTable/<owner>/userChatList/<other>.
     */
    public void createChatThread(final String strLoggedUserUserID, final String strLoggedUserUserId,
                                 final String strLoggedUserName, final String strLoggedFirebaseUserUserID,
                                 final String strLoggedUserFirebaseUserID, String commonChatId, final String strUserImage) {

        Log.d(logTag, "alex the the check chat creating part have is  logged firebase userid is " + strLoggedFirebaseUserUserID);
        Log.d(logTag, "alex the the check chat creating part have is  friend firebase userid is " + strLoggedUserFirebaseUserID);
        final ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        arrayList.add(strLoggedUserUserID);
        arrayList.add(strLoggedUserUserId);
        final DatabaseReference firebaseDatabase = FirebaseDatabase.getInstance().getReference();
        Log.d(logTag, "alex the arraylist error have is strLoggedUserFirebaseUserID =" + strLoggedFirebaseUserUserID);

        // look up an existing chat id for the pair in both directions, otherwise create a shared one
        String strChatListMasterTable = "chatListMasterTable";
        String strUserChatList = "userChatList";
        // First read: the profile user's entry for the device user.
        firebaseDatabase.child(strChatListMasterTable).child(strLoggedUserFirebaseUserID)
                .child(strUserChatList).child(strLoggedFirebaseUserUserID).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // The profile already lists the device user, so its chat id becomes friendChatId
                // and is reused for the device user's side when that side is missing.
                if (dataSnapshot.exists()) {
                    Log.d(logTag, "alex the arraylist new snapshot parent it exist dataSnapshot.getValue().toString() " + dataSnapshot.getValue().toString());
                    Map mapNewData = (Map) dataSnapshot.getValue();
                    Log.d(logTag, "alex the arraylist new snapshot parent it exist " + mapNewData.get("userFirebaseChatMessageID"));
                    // The value is read as a Map and must hold userFirebaseChatMessageID, or
                    // toString throws NullPointerException.
                    friendChatId = mapNewData.get("userFirebaseChatMessageID").toString();
                    final DatabaseReference firebaseDatabase = FirebaseDatabase.getInstance().getReference();
                    firebaseDatabase.child("chatListMasterTable")
                            .child(strLoggedFirebaseUserUserID)
                            .child("userChatList")
                            .child(strLoggedUserFirebaseUserID)
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshotTwo) {
                                    // Both sides exist: the device user's own chat id opens the
                                    // chat as is, without comparing it with friendChatId.
                                    if (dataSnapshotTwo.exists()) {
                                        Map mapNewDataTwo = (Map) dataSnapshotTwo.getValue();
                                        Log.d(logTag, "alex the arraylist new snapshot second parent it exist " + mapNewDataTwo.get("userFirebaseChatMessageID"));
                                        userChatId = mapNewDataTwo.get("userFirebaseChatMessageID").toString();
                                        startChatActivity(strLoggedUserUserId, userChatId, strLoggedUserName, strLoggedFirebaseUserUserID,
                                                strLoggedUserFirebaseUserID, strUserImage);

                                    } else {

                                        // Only the profile's side exists: the device side is
                                        // written with friendChatId and the current time, and the
                                        // chat opens once that write succeeds.
                                        HashMap<String, String> child = new HashMap<>();
                                        child.put("userFirebaseChatMessageID", friendChatId);
                                        child.put("isGroupChat", "0");
                                        child.put("timeStamp", String.valueOf(System.currentTimeMillis()));

                                        firebaseDatabase.child("chatListMasterTable")
                                                .child(strLoggedFirebaseUserUserID)
                                                .child("userChatList")
                                                .child(strLoggedUserFirebaseUserID)
                                                .setValue(child)
                                                .addOnCompleteListener(new OnCompleteListener<Void>() {

                                                    @Override
                                                    public void onComplete(Task<Void> task) {
                                                        if (task.isSuccessful()) {
                                                            userChatId = friendChatId;
                                                            startChatActivity(strLoggedUserUserId, userChatId, strLoggedUserName, strLoggedFirebaseUserUserID,
                                                                    strLoggedUserFirebaseUserID, strUserImage);

                                                        }

                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError firebaseError) {

                                }
                            });
                }
                else {

                    // The profile's side is missing, so the device user's side decides what
                    // happens.
                    final DatabaseReference firebaseDatabase = FirebaseDatabase.getInstance().getReference();
                    firebaseDatabase.child("chatListMasterTable")
                            .child(strLoggedFirebaseUserUserID)
                            .child("userChatList")
                            .child(strLoggedUserFirebaseUserID)
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshotTwo) {
                                    // The device side exists: its id is copied to the profile's
                                    // side with the current time, and the chat opens once that
                                    // write succeeds.
                                    if (dataSnapshotTwo.exists()) {
                                        String strTimeStamp = String.valueOf(System.currentTimeMillis());
                                        Map mapNewDataTwo = (Map) dataSnapshotTwo.getValue();
                                        Log.d(logTag, "alex the arraylist new snapshot second parent it exist " + mapNewDataTwo.get("userFirebaseChatMessageID"));
                                        userChatId = mapNewDataTwo.get("userFirebaseChatMessageID").toString();
                                        HashMap<String, String> child = new HashMap<>();
                                        child.put("userFirebaseChatMessageID", userChatId);
                                        child.put("isGroupChat", "0");
                                        child.put("timeStamp", strTimeStamp);
                                        firebaseDatabase.child("chatListMasterTable")
                                                .child(strLoggedUserFirebaseUserID)
                                                .child("userChatList")
                                                .child(strLoggedFirebaseUserUserID)
                                                .setValue(child)
                                                .addOnCompleteListener(new OnCompleteListener<Void>() {

                                                    @Override
                                                    public void onComplete(Task<Void> task) {
                                                        if (task.isSuccessful()) {
                                                            friendChatId = userChatId;
                                                            startChatActivity(strLoggedUserUserId, userChatId, strLoggedUserName, strLoggedFirebaseUserUserID,
                                                                    strLoggedUserFirebaseUserID, strUserImage);

                                                        }

                                                    }
                                                });
                                    }else {
                                        // Neither side exists: both are written with commonChatId
                                        // and an empty timestamp, in parallel. The chat opens
                                        // after the device side's write succeeds, without waiting
                                        // for the profile's side.
                                        HashMap<String, String> child = new HashMap<>();
                                        child.put("userFirebaseChatMessageID", commonChatId);
                                        child.put("isGroupChat", "0");
                                        child.put("timeStamp", "");
                                         firebaseDatabase.child("chatListMasterTable")
                                                .child(strLoggedFirebaseUserUserID)
                                                .child("userChatList")
                                                .child(strLoggedUserFirebaseUserID)
                                                .setValue(child)
                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(Task<Void> task) {
                                                        if (task.isSuccessful()) {
                                                            Log.d(logTag, "alex the crash strFirebaseCommonChatMessageID " + commonChatId);

                                                            userChatId = commonChatId;
                                                            Log.d(logTag, "alex the crash strUserFirebaseChatMessageID " + userChatId);
                                                            Log.d(logTag, "alex the crash strFriendFirebaseChatMessageID " + friendChatId);
                                                            startChatActivity(strLoggedUserUserId, userChatId, strLoggedUserName, strLoggedFirebaseUserUserID,
                                                                    strLoggedUserFirebaseUserID, strUserImage);
                                                        }

                                                    }
                                                });


                                         // The profile's side: a successful write only updates
                                         // friendChatId.
                                         HashMap<String, String> child2 = new HashMap<>();
                                        child2.put("userFirebaseChatMessageID", commonChatId);
                                        child2.put("isGroupChat", "0");
                                        child2.put("timeStamp", "");
                                        firebaseDatabase.child("chatListMasterTable")
                                                .child(strLoggedUserFirebaseUserID)
                                                .child("userChatList")
                                                .child(strLoggedFirebaseUserUserID)
                                                .setValue(child2)
                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(Task<Void> task) {
                                                        if (task.isSuccessful()) {
                                                            friendChatId = commonChatId;
                                                        }

                                                    }
                                                });

                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError firebaseError) {

                                }
                            });


                }

            }

            // A cancelled first read is logged; cancellations of the inner reads do nothing.
            @Override
            public void onCancelled(DatabaseError firebaseError) {
                Log.d(logTag, "alex the arraylist error 2 is  " + firebaseError.getMessage());
            }
        });

    }

    /**
     * As called, strLoggedUserFirebaseUserID gets the device user's Firebase id and
     * strLoggedUserID the profile's, sent as chatUserID and chatFriendUserID. An empty map is
     * pushed under chatReorderMasterTable/<chatId>, and only a successful push dismisses the
     * dialog and opens MainChatMessageActivity.
     */
    public void startChatActivity(String strRemoteUserUserId, String userChatId, String strRemoteUserName,
                                  String strLoggedUserFirebaseUserID, String strLoggedUserID, String strRemoteUserImage) {

        String strRemoteUserImageUrl = strRemoteUserImage;
        // These two preferences are only logged here.
        final String strLoggedUserProfileImage = preferences.getValue("profile_pic");
        final String strLoggedName = preferences.getValue("userEmail");
        Log.d(logTag, "alex this new conversation is called") ;
        Log.d(logTag, "alex the logged user image url is  " + strLoggedUserProfileImage);
        Log.d(logTag, "alex the logged user isIntentOpenFirstTime url is  " + ChatState.isIntentOpenFirstTime);
        FirebaseDatabase.getInstance().getReference();

        final Map<String, String> childMap = new HashMap<>();
        DatabaseReference chatReorderMasterTableRef = FirebaseDatabase.getInstance().
                getReference("chatReorderMasterTable");
        // push() creates a new unique child key, so each chat opened this way adds one record
        // under the chat id.
        DatabaseReference msgIDRefPushVoucher = chatReorderMasterTableRef.child(userChatId)
                .push();
        msgIDRefPushVoucher.setValue(childMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // This check pairs with the show() call in the message button handler.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.d(logTag, "alex the chat window isIntentOpenFirstTime " + ChatState.isIntentOpenFirstTime);
                    // ChatState.isIntentOpenFirstTime is static, so clearing it here changes it
                    // for every reader in the app.
                    ChatState.isIntentOpenFirstTime = false;
                    // chatLikeImageView is the like button of the card whose message button was
                    // tapped, so this reports a like for that card's profile and loads the next one.
                    chatLikeImageView.performClick();
                    // The constructor's cast already requires context to be the list activity, so
                    // startActivity launches the chat screen from that activity.
                    Intent chatWindowIntent = new Intent(context, MainChatMessageActivity.class);
                    // loggedUserID and loggedUserName come from the preferences read in the
                    // constructor; the other extras come from this call's arguments.
                    chatWindowIntent.putExtra("loggedUserID", loggedUserId);
                    chatWindowIntent.putExtra("loggedUserName", userName);

                    chatWindowIntent.putExtra("userFriendID", strRemoteUserUserId);
                    chatWindowIntent.putExtra("userFriendImageUrl", strRemoteUserImageUrl);
                    chatWindowIntent.putExtra("userFriendName", strRemoteUserName);
                    chatWindowIntent.putExtra("userChatID", userChatId);
                    chatWindowIntent.putExtra("chatUserID", strLoggedUserFirebaseUserID);
                    chatWindowIntent.putExtra("chatFriendUserID", strLoggedUserID);
                    chatWindowIntent.putExtra("activity_name", "MainProfileListActivity");
                    context.startActivity(chatWindowIntent);
                }
            }
        });

    }

    /**
     * Builds len characters, each drawn uniformly from CHAR_LIST with the shared SecureRandom.
     * Digits appear twice in the 72-character list, so each digit has chance 2/72 and each letter
     * 1/72. The code here always asks for 9 characters; len 0 would give an empty string.
     */
    public final String randomId(int len) {
        String CHAR_LIST =
                "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" + "0123456789";
        randomBuilder = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            randomBuilder.append(CHAR_LIST.charAt(random.nextInt(CHAR_LIST.length())));
        return randomBuilder.toString();
    }

    /**
     * Converts a centimetre string to feet-and-inches text; an empty or null string gives "0'
     * 0''", and non-numeric text makes Double.valueOf throw NumberFormatException.
     */
    public static String cmToFeetInches(String cm)
    {
        // 1 inch = 2.54 cm
        int feet;
        int inches;
        if (!TextUtils.isEmpty(cm)) {
            double totalInches = Double.valueOf(cm) / 2.54;
            // Whole feet by flooring, then the leftover inches rounded up: 170 cm is 66.93 in, so
            // 5 ft with 6.93 in left, shown as 7.
            feet = (int)Math.floor(totalInches / 12);
            double remainder = totalInches - feet * 12;
            System.out.println(remainder);
            inches = (int)Math.ceil(remainder);
        } else {
            feet = 0;
            inches = 0;
        }

        // Feet 5 and inches 7 format as 5' 7''.
        return String.format("%d' %d''", feet, inches);
    }



}
