/*
 * Feeds a swipe deck of UserProfile cards and starts one-to-one Firebase chats from them. getView
 * binds each card from its profile, converts height and birth date for display, and fires two POST
 * requests whose callbacks fill the rest of the card. It also wires the like, reject and message
 * buttons to ProfileCallback. The message button drives registerFirebaseUser, then createChatEntry
 * and the ChatSetupListener chain; these store the ids they find in userChatId and friendChatId
 * and finish in openChatWindow. That chain relies on loadingDialog from the constructor, and on
 * chatLikeButton being set by the message click before openChatWindow completes.
 */
package app.interest;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.Picasso;
import com.lorneto.Activity.MainChatMessageActivity;
import com.lorneto.Activity.MainMatchProfileListActivity;
import com.lorneto.R;

import app.callback.ProfileCallback;
import app.model.AgeCalculator;
import app.model.ImageItem;
import app.model.UserProfile;
import app.prefs.PreferenceStore;
import app.media.AppUtils;
import app.media.ChatState;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SwipeDeckAdapter extends BaseAdapter {

    public Context context;
    public List<UserProfile> profiles;
    public ProfileCallback swipeCallback;
    /**
     * Set once the first card has been reported with decision "-1", so later redraws of position 0
     * don't report it again for the life of this adapter.
     */
    public boolean cardShown=false;
    /**
     * token goes in the Token header of both per-card requests. userFirebaseId is the logged-in
     * user's Firebase key, read from preferences here and read again in registerFirebaseUser.
     */
    public String token="",userFirebaseId;
    public PreferenceStore sessionPrefs;
    /**
     * Shared by the whole chat chain: listeners write the ids they find or create into userChatId
     * and friendChatId, so only one chat setup's values are held at a time. userID and userName go
     * into the chat Intent.
     */
    public String userChatId,friendChatId,userID,
            userName;
    /**
     * Static, so every adapter instance draws ids from one SecureRandom.
     */
    public static SecureRandom random = new SecureRandom();
    /**
     * Replaced on every generateRandomId call, so it holds only the last id made.
     */
    public StringBuilder idBuilder;
    public String logTag = "SwipeDeckAdapter";
    /**
     * Created in the constructor and left hidden; the message button shows it and openChatWindow
     * dismisses it when the chat opens.
     */
    public KProgressHUD loadingDialog;
    /**
     * Points at the like button of whichever card getView bound most recently, since each call
     * overwrites it.
     */
    public ImageView likeButton;
    /**
     * Like button of the card whose message button was pressed; openChatWindow clicks it, so
     * opening a chat also records a like and advances the deck.
     */
    private ImageView chatLikeButton;

    /**
     * Session values are read once here, so a later login change is seen only by a new adapter,
     * except userFirebaseId, which registerFirebaseUser reloads. The context must be a
     * MainMatchProfileListActivity, or the cast below throws ClassCastException.
     */
    public SwipeDeckAdapter(Context context, List<UserProfile> objects,ProfileCallback profileCallback) {
        this.context= context;
        this.profiles = objects;
        this.swipeCallback=profileCallback;


        sessionPrefs = new PreferenceStore(this.context);
        token = sessionPrefs.getValue("token");
        Log.d(logTag, "robin the access token have is "+(TextUtils.isEmpty(token) ? "empty" : "present"));

        userFirebaseId = sessionPrefs.getValue("userFirebaseID");
        Log.d(logTag, "robin the logged firebase user id we have is "+ userFirebaseId);

        userID = sessionPrefs.getValue("user_id");
        userName = sessionPrefs.getValue("userName");

        ((MainMatchProfileListActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread runs this block at once when the constructor is already on the UI
                // thread and queues it otherwise, so loadingDialog stays null until the block has
                // run.
                Point screenSize = new Point();
                WindowManager windowManager = ((Activity) context).getWindowManager();
                windowManager.getDefaultDisplay().getSize(screenSize);

                ImageView logoView = new ImageView(context);
                logoView.setBackgroundResource(R.mipmap.ic_launcher);

                KProgressHUD progressHUD = new KProgressHUD(context);
                progressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressHUD.setCustomView(logoView);
                progressHUD.setWindowColor(context.getResources().getColor(R.color.colorWhite));
                progressHUD.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                progressHUD.setCancellable(true);
                progressHUD.setAnimationSpeed(2);
                progressHUD.setDimAmount(0.5f);
                // The dialog is shown and dismissed straight away, so it exists but stays hidden
                // until the message button calls show.
                progressHUD.show();
                loadingDialog = progressHUD;
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public int getCount() {
        // The list is held by reference, not copied, so changes the caller makes to it show up in
        // the count on the next call.
        return profiles.size();
    }

    @Override
    public Object getItem(int position) {
        return profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they stay stable only while the list order does.
        return position;
    }

    /**
     * Binds one card. Views are looked up again on every call, including recycled ones, and every
     * call starts two new network requests, so scrolling back to a card fetches its details and
     * images again.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final UserProfile profile = profiles.get(position);
        // Starts empty; UserImageListCallback receives this list together with its grid adapter,
        // so the grid fills only after the images request returns.
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        View v = convertView;
        if (v == null) {
            // Only a missing convertView is inflated; a recycled card keeps its old contents
            // wherever a branch below doesn't set a field.
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.user_profile_swipe_deck, parent, false);
        }
        // Overwrites the shared likeButton field; the final local copy keeps this card's own
        // button for the message click below.
        likeButton = v.findViewById(R.id.imageViewLike);
        final ImageView cardLikeButton = likeButton;
        ImageView reject = v.findViewById(R.id.imageViewReject);
        final ImageView next = v.findViewById(R.id.imageViewAcceptDown);
        ImageView rejectDown = v.findViewById(R.id.imageViewRejectDown);
        ImageView include = v.findViewById(R.id.imageViewMessageBottom);
        TextView textViewCommonInterest = v.findViewById(R.id.textViewCommonInterest);

        final ImageView profilePic = v.findViewById(R.id.imageViewProfilePic);
        ImageView imageViewUserPic1 = v.findViewById(R.id.imageViewUserPic1);
        ImageView imageViewUserPic2 = v.findViewById(R.id.imageViewUserPic2);

        RecyclerView recyclerViewOtherImage = v.findViewById(R.id.recyclerViewOtherImage);
        // Other images show in a three-column vertical grid, with a fresh grid adapter on every
        // bind.
        recyclerViewOtherImage.setLayoutManager(new GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false));

        ImageListAdapter adapterUserOtherImage = new ImageListAdapter(context,imageItems);
        recyclerViewOtherImage.setAdapter(adapterUserOtherImage);

        final ProgressBar progressBarProfilePic = v.findViewById(R.id.progressBarProfilePic);

        final TextView textViewHeight= v.findViewById(R.id.textViewHeight);
        final TextView textViewAge = v.findViewById(R.id.textViewAge);
        TextView textViewLocation = v.findViewById(R.id.textViewLabelOtherImage);

        LinearLayout linearLayoutShowEducation = v.findViewById(R.id.linearLayoutShowEducation);
        LinearLayout linearLayoutShowProfession = v.findViewById(R.id.linearLayoutShowProfession);
        LinearLayout linearLayoutShowMarital = v.findViewById(R.id.linearLayoutShowMarital);
        LinearLayout linearLayoutShowWantChild = v.findViewById(R.id.linearLayoutShowWantChild);
        LinearLayout linearLayoutShowBuildType = v.findViewById(R.id.linearLayoutShowBuildType);

        TextView textViewDrink = v.findViewById(R.id.textViewDrink);

        TextView textViewSomethingUniqueAboutYou = v.findViewById(R.id.textViewLocation);
        TextView textViewSmoke = v.findViewById(R.id.textViewSmoke);
        TextView textViewSmokeUp = v.findViewById(R.id.textViewSmokeUp);
        TextView textViewAbout = v.findViewById(R.id.textViewAboutName);

        TextView textViewQuestion1 = v.findViewById(R.id.textViewQuestion1);
        TextView textViewAnswer1 = v.findViewById(R.id.textViewAnswer1);

        LinearLayout linearLayoutQuestionAnswer = v.findViewById(R.id.lineaLayoutMainMatch);

        TextView textViewQuestion2 = v.findViewById(R.id.textViewQuestion2);
        TextView textViewAnswer2 = v.findViewById(R.id.textViewAnswer2);

        TextView textViewQuestion3 = v.findViewById(R.id.textViewQuestion3);
        TextView textViewAnswer3 = v.findViewById(R.id.textViewAnswer3);

        TextView textViewINR = v.findViewById(R.id.textViewIncome);

        TextView textViewJobDetails = v.findViewById(R.id.textViewProfession);
        TextView textViewEducationDetails = v.findViewById(R.id.textViewHighEducation);
        TextView textViewComplexionDetails = v.findViewById(R.id.textViewComplexion);
        TextView textViewInstituteDetails = v.findViewById(R.id.textViewInstituteName);
        TextView textViewMaritalDetails = v.findViewById(R.id.textViewMaritalStatus);
        TextView textViewBuildDetails = v.findViewById(R.id.textViewBuildType);
        TextView textViewWantChildren = v.findViewById(R.id.textViewWantChildren);

        LinearLayout linearLayoutShowHeight = v.findViewById(R.id.linearLayoutShowHeight);
        LinearLayout linearLayoutShowDrink = v.findViewById(R.id.linearLayoutShowDrink);
        LinearLayout linearLayoutShowSmoke = v.findViewById(R.id.linearLayoutShowSmoke);
        LinearLayout linearLayoutShowSmokeUp = v.findViewById(R.id.linearLayoutShowSmokeUp);

        LinearLayout linearLayoutQA1 = v.findViewById(R.id.linearLayoutQA1);
        LinearLayout linearLayoutQA2 = v.findViewById(R.id.linearLayoutQA2);
        LinearLayout linearLayoutQA3 = v.findViewById(R.id.linearLayoutQA3);

        LinearLayout linearLayoutAddEducation = v.findViewById(R.id.linearLayoutAddEducation);

        Log.d(logTag,"robin the swipe adapter user id is "+ profile.getStrUserID () +" and name "+profile.getStrUserFirstName()+
                " and birth date "+ profile.getStrUserBirthDate ()+" and position is " + position);
        Log.d(logTag,"robin the swipe fcm inside adapter we get is"+profile.getStrFirebaseFCMToken());

        // Image paths from the profile are appended to a fixed host prefix; the two extra images
        // below use the same prefix.
        String userUrl = "http://portal.example/"+profile.getStrUserImage();
        Picasso.with(context).load(userUrl).into(profilePic,null);

        // The getter must return a non-null string: the literal text "null" and an empty string
        // both mean no image and hide the view.
        if(profile.getStrUserOtherImage1().equals("null") || profile.getStrUserOtherImage1().equals("") ){
            imageViewUserPic1.setVisibility(View.GONE);
        }
        else{
            imageViewUserPic1.setVisibility(View.VISIBLE);
            String userOtherUrl1 = "http://portal.example/"+profile.getStrUserOtherImage1();
            Picasso.with(context).load(userOtherUrl1).into(imageViewUserPic1,null);
        }

        if(profile.getStrUserOtherImage2().equals("null") || profile.getStrUserOtherImage2().equals("")){
            imageViewUserPic2.setVisibility(View.GONE);
        }
        else{
            imageViewUserPic2.setVisibility(View.VISIBLE);
            String userOtherUrl2 = "http://portal.example/"+profile.getStrUserOtherImage2();
            Picasso.with(context).load(userOtherUrl2).into(imageViewUserPic2,null);
        }


        // Must not be null, since equalsIgnoreCase is called on it. The value as left by the
        // branches below is also handed to ProfileResponseCallback.
        String strHeightFromFacebook = profile.getStrUserHeight();
        Log.d(logTag,"robin the swipe strUserHeight "+strHeightFromFacebook);

        // The text decides the format. "null" hides the row. A value containing a dot and longer
        // than two characters, or a plain value longer than two characters, is taken as
        // centimetres and converted by formatHeight, so "170" shows 5' 7''. A value with an
        // apostrophe is set as is, but its row is hidden.
        if(!strHeightFromFacebook.equalsIgnoreCase("null")){

            if(strHeightFromFacebook.contains (".") || strHeightFromFacebook.contains ("'")){

                if(strHeightFromFacebook.contains (".")) {
                    if (strHeightFromFacebook.length () > 2) {
                        textViewHeight.setText(formatHeight(strHeightFromFacebook));
                    } else {
                        strHeightFromFacebook = strHeightFromFacebook.substring(0, strHeightFromFacebook.indexOf(".") + 2);
                        textViewHeight.setText(strHeightFromFacebook);
                    }
                    linearLayoutShowHeight.setVisibility (View.VISIBLE);
                }else if(strHeightFromFacebook.contains ("'")){
                    textViewHeight.setText(strHeightFromFacebook);
                    linearLayoutShowHeight.setVisibility (View.GONE);
                }
            }
            else{
                // A plain value of two characters or fewer doesn't set the text, but the row is
                // still shown.
                if(strHeightFromFacebook.length () > 2) {
                    textViewHeight.setText(formatHeight(strHeightFromFacebook));
                }
                linearLayoutShowHeight.setVisibility (View.VISIBLE);
            }
        }
        else{
            textViewHeight.setText ("");
            linearLayoutShowHeight.setVisibility (View.GONE);
        }



        // Age is worked out in years, months and days from a yyyy-MM-dd birth date, and only the
        // years are displayed. A date that fails to parse leaves the age text as it was.
        if(profile.getStrUserBirthDate () != null) {
            if (!profile.getStrUserBirthDate ().equalsIgnoreCase ("null")) {

                SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");

                Date mDate = null;
                try {
                    mDate = sdf.parse (profile.getStrUserBirthDate ());
                } catch (ParseException e) {
                    e.printStackTrace ();
                }

                if (mDate != null) {
                    Calendar mCal = Calendar.getInstance ();
                    mCal.setTimeInMillis (mDate.getTime ());

                    long timeInMillis = System.currentTimeMillis ();
                    Calendar cal1 = Calendar.getInstance ();
                    Calendar cal2 = Calendar.getInstance ();
                    cal1.setTimeInMillis (timeInMillis);
                    cal2.setTimeInMillis (mCal.getTimeInMillis ());
                    // Starts from the plain year difference and takes one off when this year's
                    // birthday hasn't come yet. Example: birth month 5, day 20 against today's
                    // month 3, day 10 gives months = 3 - 5 = -2, so years drops by one, months
                    // becomes 12 - 5 + 3 = 10, and the earlier day takes it to 9.
                    int years = cal1.get (Calendar.YEAR) - cal2.get (Calendar.YEAR);

                    int month1 = cal1.get (Calendar.MONTH) + 1;
                    int month2 = cal2.get (Calendar.MONTH) + 1;
                    int months = month1 - month2;
                    if (months < 0) {
                        years--;
                        months = 12 - month2 + month1;
                        if (cal1.get (Calendar.DAY_OF_MONTH) < cal2.get (Calendar.DAY_OF_MONTH))
                            months--;
                    } else if (months == 0 && cal1.get (Calendar.DAY_OF_MONTH) < cal2.get (Calendar.DAY_OF_MONTH)) {
                        // Same month but an earlier day: the birthday is still ahead, so one year
                        // less and 11 full months.
                        years--;
                        months = 11;
                    }

                    int days = 0;
                    if (cal1.get (Calendar.DAY_OF_MONTH) > cal2.get (Calendar.DAY_OF_MONTH)) {
                        days = cal1.get (Calendar.DAY_OF_MONTH) - cal2.get (Calendar.DAY_OF_MONTH);
                    } else if (cal1.get (Calendar.DAY_OF_MONTH) < cal2.get (Calendar.DAY_OF_MONTH)) {
                        // When today's day is before the birth day, days run through the end of
                        // the previous month. For the 10th against a birth day of 20, after a
                        // 30-day month, that is 30 - 20 + 10 = 20.
                        int today = cal1.get (Calendar.DAY_OF_MONTH);
                        cal1.add (Calendar.MONTH, -1);
                        days = cal1.getActualMaximum (Calendar.DAY_OF_MONTH) - cal2.get (Calendar.DAY_OF_MONTH) + today;
                    } else {
                        if (months == 12) {
                            years++;
                            months = 0;
                        }
                    }

                    // Only the years part of the result reaches the screen.
                    AgeCalculator ageObj = new AgeCalculator (days, months, years);
                    textViewAge.setText (String.valueOf (ageObj.getYears ()));
                }
            }
            else{
                textViewAge.setText("");
            }
        } else{
            textViewAge.setText("");
        }

        String strUserLocation = profile.getStrUserLocation();

        // A click on the card itself only logs the item at this position.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("MainActivity",String.valueOf(getItem(position)));
            }
        });

        // On the first render of card 0, it is reported as both the current and the loaded profile
        // with decision "-1", before any swipe button is used.
        if(position == 0 && !cardShown) {
            Log.d(logTag,"robin the swipe fcm getStrFirebaseFCMToken list we get is"+profile.getStrFirebaseFCMToken());

            swipeCallback.onProfileUpdated("-1",profile.getStrUserID(),profile.getStrUserFirstName()+" "+profile.getStrUserLastName(),profile.getStrUserLocation(),profile.getStrUserFirebaseID(),profile.getStrUserImage(),profile.getStrFirebaseFCMToken());
            swipeCallback.onProfileLoaded("-1",profile.getStrUserID(),profile.getStrUserFirstName()+" "+profile.getStrUserLastName(),profile.getStrUserLocation(),profile.getStrUserFirebaseID(),profile.getStrUserImage(),profile.getStrFirebaseFCMToken());
            Log.d(logTag,"robin the swipe from adapter onCurrentProfileChangeClick inside position 0 and name "+
                    profile.getStrUserFirstName()+" "+profile.getStrUserLastName()+" list we get is : " +
                    profile.getStrUserID());
            cardShown = true;
        }


        // Like and the lower accept icon share one flow: report this card with decision "1", then
        // report the next card as loaded. The last card has no next card, so it is reported again;
        // with 3 profiles at position 2, 3 < 3 fails and 3 == 3 picks profiles.get(2).
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile is read from the list again at click time. position + 1 <= size
                // holds for any position getView was given and fails only if the list has shrunk
                // since the card was bound.
                if(position+1 <= profiles.size()) {
                    UserProfile profile = profiles.get(position);
                    Log.d(logTag, "robin the swipe from adapter and name " + profile.getStrUserFirstName() + " list we get is : " +
                            profile.getStrUserID());
                    swipeCallback.onProfileUpdated("1", profile.getStrUserID(), profile.getStrUserFirstName() + " " + profile.getStrUserLastName(), profile.getStrUserLocation(), profile.getStrUserFirebaseID(), profile.getStrUserImage(),profile.getStrFirebaseFCMToken());
                    if (position+1 < profiles.size()) {
                        UserProfile profile_next = profiles.get(position + 1);
                        Log.d(logTag, "robin the swipe from adapter onCurrentProfileChangeClick and name " + profile_next.getStrUserFirstName() + " list we get is : " +
                                profile_next.getStrUserID());
                        swipeCallback.onProfileLoaded ("1", profile_next.getStrUserID (), profile_next.getStrUserFirstName () + " " + profile_next.getStrUserLastName (), profile_next.getStrUserLocation (), profile_next.getStrUserFirebaseID (), profile_next.getStrUserImage (),profile_next.getStrFirebaseFCMToken());

                    } else if (position+1 == profiles.size()) {
                        UserProfile profile_next = profiles.get(position);
                        Log.d(logTag, "robin the swipe from adapter onCurrentProfileChangeClick and name " + profile.getStrUserFirstName() + " list we get is : " +
                                profile.getStrUserID());
                        swipeCallback.onProfileLoaded ("1", profile_next.getStrUserID (), profile_next.getStrUserFirstName () + " " + profile_next.getStrUserLastName (), profile_next.getStrUserLocation (), profile_next.getStrUserFirebaseID (), profile_next.getStrUserImage (),profile_next.getStrFirebaseFCMToken());
                    }
                }
            }
        });

        // Same flow as the like button, reached from the lower accept icon.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(position+1 <= profiles.size()) {
                    UserProfile profile = profiles.get(position);
                    Log.d(logTag, "robin the swipe from imageViewLikeBottom adapter onCurrentProfileChangeClick and name " + profile.getStrUserFirstName() + " list we get is" +
                            profile.getStrUserID() );
                    swipeCallback.onProfileUpdated("1", profile.getStrUserID(), profile.getStrUserFirstName() + " " + profile.getStrUserLastName(), profile.getStrUserLocation(), profile.getStrUserFirebaseID(), profile.getStrUserImage(),profile.getStrFirebaseFCMToken());
                    if (position+1 < profiles.size()) {
                        UserProfile profile_next = profiles.get(position + 1);
                        swipeCallback.onProfileLoaded("1", profile_next.getStrUserID (), profile_next.getStrUserFirstName () + " " + profile_next.getStrUserLastName (), profile_next.getStrUserLocation (), profile_next.getStrUserFirebaseID (), profile_next.getStrUserImage (),profile_next.getStrFirebaseFCMToken());
                    } else if (position+1 == profiles.size()) {
                        UserProfile profile_next = profiles.get(position);
                        Log.d(logTag, "robin the swipe from adapter onCurrentProfileChangeClick and name " + profile.getStrUserFirstName() + " list we get is : " +
                                profile.getStrUserID());
                        swipeCallback.onProfileLoaded("1", profile_next.getStrUserID (), profile_next.getStrUserFirstName () + " " + profile_next.getStrUserLastName (), profile_next.getStrUserLocation (), profile_next.getStrUserFirebaseID (), profile_next.getStrUserImage (),profile_next.getStrFirebaseFCMToken());

                    }
                }

            }
        });

        // Reject follows the like flow with decision "0".
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(position+1 <= profiles.size()) {
                    UserProfile profile = profiles.get(position);
                    Log.d(logTag,"robin the swipe fcm getStrFirebaseFCMToken list we get is"+profile.getStrFirebaseFCMToken());
                    swipeCallback.onProfileUpdated("0", profile.getStrUserID(), profile.getStrUserFirstName() + " " + profile.getStrUserLastName(), profile.getStrUserLocation(), profile.getStrUserFirebaseID(), profile.getStrUserImage(),profile.getStrFirebaseFCMToken());
                    if (position+1 < profiles.size()) {
                        UserProfile profile_next = profiles.get(position + 1);
                        swipeCallback.onProfileLoaded ("0", profile_next.getStrUserID (), profile_next.getStrUserFirstName () + " " + profile_next.getStrUserLastName (), profile_next.getStrUserLocation (), profile_next.getStrUserFirebaseID (), profile_next.getStrUserImage (),profile_next.getStrFirebaseFCMToken());
                    } else if (position+1 == profiles.size()) {
                        UserProfile profile_next = profiles.get(position);
                        swipeCallback.onProfileLoaded ("0", profile_next.getStrUserID (), profile_next.getStrUserFirstName () + " " + profile_next.getStrUserLastName (), profile_next.getStrUserLocation (), profile_next.getStrUserFirebaseID (), profile_next.getStrUserImage (),profile_next.getStrFirebaseFCMToken());

                    }
                }
            }
        });

        // The lower reject icon runs the same flow as reject.
        rejectDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(position+1 <= profiles.size()) {
                    UserProfile profile = profiles.get(position);
                    Log.d(logTag,"robin the swipe fcm getStrFirebaseFCMToken list we get is"+profile.getStrFirebaseFCMToken());
                    swipeCallback.onProfileUpdated("0", profile.getStrUserID(), profile.getStrUserFirstName() + " " + profile.getStrUserLastName(), profile.getStrUserLocation(), profile.getStrUserFirebaseID(), profile.getStrUserImage(),profile.getStrFirebaseFCMToken());
                    if (position+1 < profiles.size()) {
                        UserProfile profile_next = profiles.get(position + 1);
                        swipeCallback.onProfileLoaded ("0", profile_next.getStrUserID (), profile_next.getStrUserFirstName () + " " + profile_next.getStrUserLastName (), profile_next.getStrUserLocation (), profile_next.getStrUserFirebaseID (), profile_next.getStrUserImage (),profile_next.getStrFirebaseFCMToken());
                    } else if (position+1 == profiles.size()) {
                        UserProfile profile_next = profiles.get(position);
                        swipeCallback.onProfileLoaded ("0", profile_next.getStrUserID (), profile_next.getStrUserFirstName () + " " + profile_next.getStrUserLastName (), profile_next.getStrUserLocation (), profile_next.getStrUserFirebaseID (), profile_next.getStrUserImage (),profile_next.getStrFirebaseFCMToken());
                    }
                }
            }
        });

        // Shows the loading dialog and saves this card's like button before any Firebase call,
        // because openChatWindow clicks chatLikeButton once the chat is ready.
        include.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.show();
                chatLikeButton = cardLikeButton;
                final String strFriendFirebaseID = profile.getStrUserFirebaseID();
                final String strFriendName = profile.getStrUserFirstName ();
                final String strFriendChatID = profile.getStrUserID ();
                final String strFriendProfileImageUrl = "http://portal.example/"+profile.getStrUserImage();

                // A friend without a Firebase key gets a fresh random 9-character key instead.
                // Such a key is very unlikely to exist yet in userMasterTable, so
                // registerFirebaseUser takes its registration branch.
                if (!(strFriendFirebaseID.equals("") || strFriendFirebaseID.equals("null"))) {
                    // The name is lower-cased here, and registerFirebaseUser lower-cases it again
                    // when it builds the record, which changes nothing.
                    registerFirebaseUser(strFriendFirebaseID,strFriendName.toLowerCase(),strFriendChatID,strFriendProfileImageUrl);
                }
                else{
                    String strUserFirebaseID = generateRandomId(9);

                    registerFirebaseUser(strUserFirebaseID,strFriendName.toLowerCase(),strFriendChatID,strFriendProfileImageUrl);

                }


            }
        });


        textViewAbout.setText ("About "+AppUtils.capitalize (profile.getStrUserFirstName()));


        LinearLayout linearLayoutInterestCard = v.findViewById(R.id.linearLayoutInterestCard);
        // These locked sections only show a hint, and all four snacks anchor on the interest card
        // view.
        linearLayoutInterestCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoSnack("To Unlock Card Please Connect",linearLayoutInterestCard);
            }
        });

         LinearLayout linearLayoutEducationCard = v.findViewById(R.id.linearLayoutAddEducation);
        linearLayoutEducationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoSnack("To Unlock Card Please Connect",linearLayoutInterestCard);
            }
        });

        LinearLayout linearLayoutBusinessCard = v.findViewById(R.id.linearLayoutBusiness);
        linearLayoutBusinessCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoSnack("To Unlock Card Please Connect",linearLayoutInterestCard);
            }
        });

         LinearLayout linearLayoutFamilyCard = v.findViewById(R.id.linearLayoutFamilyCard);
        linearLayoutFamilyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoSnack("To Unlock Card Please Connect",linearLayoutInterestCard);
            }
        });

        // Drink and smoke values come from the profile and go to ProfileResponseCallback along
        // with the text views it receives.
        String strProfileID = profile.getStrUserID();
        String strUserDrink = profile.getStrUserDrink ();
        String strUserSmokeUp = profile.getStrUserSmokeUp ();
        String strUserSmoke = profile.getStrUserSmoke ();


        //// Get Profile Details

        String APIUrl = "https://portal.example/API/V2/" + "getAboutDetailsByUserId";

        // The details request posts only this card's user_id; the session token travels in the
        // Token header.
        RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("user_id", strProfileID).build();

        OkHttpClient httpClient = new OkHttpClient ();
        Request request = new Request.Builder().url(APIUrl)
                .header("Authorization", "Bearer API_KEY_PLACEHOLDER")
                .header("Token", token)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .method("POST", requestBody)
                .build();

        // enqueue runs the call off the main thread and returns at once. ProfileResponseCallback
        // gets the adapter and every view it may update, so the card keeps loading after getView
        // returns.
        httpClient.newCall(request).enqueue(new ProfileResponseCallback(this,textViewINR,textViewJobDetails,textViewEducationDetails,textViewInstituteDetails,textViewMaritalDetails,textViewBuildDetails,
                textViewWantChildren,textViewQuestion1,textViewQuestion2,textViewQuestion3,textViewAnswer1,textViewAnswer2,textViewAnswer3,textViewCommonInterest,
                textViewComplexionDetails,linearLayoutShowEducation,linearLayoutShowProfession,linearLayoutShowMarital,linearLayoutShowWantChild,linearLayoutShowBuildType,
                linearLayoutShowHeight,linearLayoutShowDrink,linearLayoutShowSmoke,linearLayoutShowSmokeUp,strHeightFromFacebook,strUserDrink,strUserSmoke,strUserSmokeUp,
                textViewDrink,textViewSmoke,textViewSmokeUp,textViewAbout));

        //// Get Profile Images

        String strImagesUserID = profile.getStrUserID();
        String imagesUrl = "https://portal.example/API/V2/" + "getProfileandOthersImagesByUserId";

        RequestBody imagesRequestBody = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("user_id", strImagesUserID).build();

        OkHttpClient imagesHttpClient = new OkHttpClient ();
        Request imagesRequest = new Request.Builder().url(imagesUrl)
                .header("Authorization", "Bearer API_KEY_PLACEHOLDER")
                .header("Token", token)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .method("POST", imagesRequestBody)
                .build();

        // The images request has the same form and passes its grid, grid adapter, backing list and
        // a label view to UserImageListCallback.
        imagesHttpClient.newCall(imagesRequest).enqueue(new UserImageListCallback(this,recyclerViewOtherImage,adapterUserOtherImage,imageItems,textViewLocation));

        return v;
    }



    /**
     * Converts a height in centimetres to a feet and inches label.
     */
    public static String formatHeight(String height) {
        // Treats the input as centimetres: inches = cm / 2.54, feet are the whole dozens, and the
        // remainder is rounded up. "170" gives 66.93 inches, 5 feet and 6.93 rounded up to 7, so
        // 5' 7''. "181" gives 71.26, a remainder of 11.26 rounded up to 12, which rolls over to 6'
        // 0''. Null or empty text returns 0' 0'', and non-numeric text makes Double.valueOf throw
        // NumberFormatException.
        int feets=0,inches = 0;
        if (!TextUtils.isEmpty (height)) {
            double heightInInches = Double.valueOf (height) / 2.54;
            feets = (int)Math.floor(heightInInches / 12);
            // Prints the unrounded inch remainder to standard output; the result doesn't depend on
            // it.
            System.out.println(heightInInches - (feets*12));
            inches = (int) Math.ceil ((heightInInches - (feets*12)));

        }
        if(inches == 12){
            feets++;
            inches=0;
        }

        return String.format("%d' %d''", feets, inches);
    }

    /**
     * Checks userMasterTable for the friend's key. If the friend is registered, a new 9-character
     * common chat id is made and createChatEntry starts the chat lookup. Otherwise a user record
     * for the friend is written first, and FirebaseIdUpdateListener is handed the same values once
     * that write completes.
     */
    public void registerFirebaseUser(final String strFriendFirebaseID, final String strFriendName, final String strFriendChatID, final String strFriendProfileImageUrl) {


        FirebaseDatabase.getInstance().getReference()
                .child("userMasterTable")
                .child(strFriendFirebaseID)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            Log.d(logTag, "robin the firebase user id logged if part already exist "+ userFirebaseId);
                            Log.d(logTag, "robin the firebase username already exist "+ strFriendFirebaseID);

                            // A fresh id is made on every call, but it is used only if neither
                            // side already has a chat entry, as ChatSetupListener's chain decides.
                            String strCommonChatId = generateRandomId(9);
                            createChatEntry(userID, strFriendChatID, strFriendName, userFirebaseId, strFriendFirebaseID, strCommonChatId,strFriendProfileImageUrl);

                        } else {

                            // Reloaded from preferences before it is captured for the listener, so
                            // this branch passes on the value currently stored.
                            userFirebaseId = sessionPrefs.getValue("userFirebaseID");
                            Log.d(logTag, "robin the firebase user id logged else part already exist "+ userFirebaseId);

                            // register the friend in the user table, then open the chat once saved
                            String strLoggedUserFirebaseId = userFirebaseId;
                            Log.d(logTag, "robin the logged user image url is  " + strFriendProfileImageUrl);
                            FirebaseDatabase.getInstance().getReference();
                            DatabaseReference userReference = FirebaseDatabase.getInstance().getReference("userMasterTable").child(strFriendFirebaseID);
                            String strChatListId = generateRandomId(9);
                            // The friend's record: userChatListID is another random 9-character
                            // id, userRemoveList starts empty and userIsActive is "1".
                            HashMap<String, String> map = new HashMap<>();
                            map.put("userID", strFriendChatID);
                            map.put("userName", strFriendName.toLowerCase());
                            map.put("userRemoveList", "");
                            map.put("userProfileImageUrl", strFriendProfileImageUrl);
                            map.put("userProfileImageUrl", strFriendProfileImageUrl);
                            map.put("userChatListID", strChatListId);
                            map.put("userIsActive", "1");
                            userReference.child("userMasterTable").child(strFriendFirebaseID).setValue(map);
                            // FirebaseIdUpdateListener receives the friend's ids, name and image
                            // plus the logged-in user's key, and is attached to the completion of
                            // this write.
                            userReference.setValue(map).addOnCompleteListener(new FirebaseIdUpdateListener(SwipeDeckAdapter.this, strFriendChatID, strFriendFirebaseID, strFriendName, strLoggedUserFirebaseId, strFriendProfileImageUrl));
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Starts the chat chain by reading the friend's list entry for the logged-in user.
     * ChatSetupListener receives both Firebase keys, the friend's app id, name and image, the root
     * reference and the candidate common id strFirebaseCommonChatMessageID.
     */
    public void createChatEntry(final String strUserID, final String strFriendId,final String strFriendName, final String strUserFirebaseID, final String strFriendFirebaseID, final String strFirebaseCommonChatMessageID, final String strFriendProfileImageUrl) {
        Log.d(logTag, "robin the the check chat creating part have is  logged firebase userid is " + strUserFirebaseID);
        Log.d(logTag, "robin the the check chat creating part have is  friend firebase userid is " + strFriendFirebaseID);
        ArrayList<String> arrayListUserIds = new ArrayList<>();


        arrayListUserIds.clear();
        arrayListUserIds.add(0, strUserID);
        arrayListUserIds.add(1, strFriendId);

        DatabaseReference mFirebaseDatabaseReff = FirebaseDatabase.getInstance().getReference();
        Log.d(logTag,"robin the arraylist error have is strLoggedUserFirebaseUserID ="+ strUserFirebaseID);

        mFirebaseDatabaseReff.child("chatListMasterTable").child(strFriendFirebaseID).child("userChatList").child(strUserFirebaseID)
                .addListenerForSingleValueEvent(new ChatSetupListener(this, strUserFirebaseID, strFriendFirebaseID, strFriendId, strFriendName, strFriendProfileImageUrl, mFirebaseDatabaseReff, strFirebaseCommonChatMessageID));

    }

    /**
     * Opens MainChatMessageActivity for a chat id once Firebase accepts an onDisconnect action for
     * that id under chatReorderMasterTable. The action writes an empty map only when this client
     * disconnects, which Firebase treats as removing the node. The Intent is built only if
     * registering that action succeeds; otherwise the dialog and the screen stay as they are.
     */
    public void openChatWindow(final String strChatUserID,String strChatMessageID, String strChatUserName,final String strUserFirebaseUserID,final String strFriendFirebaseID,final String strFriendImageUrl)
    {

        String strLoggedUserImageUrl = sessionPrefs.getValue("profile_pic") ;
        String strLoggedUserFirebaseEmailId =  sessionPrefs.getValue("userEmail");

        Log.d(logTag, "robin this new conversation is called");
        Log.d(logTag, "robin the logged user image url is  " +strLoggedUserImageUrl);
        Log.d(logTag, "robin the logged user isIntentOpenFirstTime url is  " +ChatState.isIntentOpenFirstTime);


        ///start the chat part

        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();


        HashMap<String,Integer> map = new HashMap<>();

        FirebaseDatabase.getInstance().getReference("chatReorderMasterTable").child(strChatMessageID).onDisconnect().setValue(map).addOnCompleteListener(new OnCompleteListener<Void>() {
        @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()) {

                    if (loadingDialog.isShowing ()) {
                        loadingDialog.dismiss ();
                    }

                    Log.d(logTag, "robin the chat window isIntentOpenFirstTime " + ChatState.isIntentOpenFirstTime);
                    // The shared ChatState.isIntentOpenFirstTime flag is set to false before the
                    // activity starts, whatever its earlier value.
                    ChatState.isIntentOpenFirstTime = false;

                    // Clicking the saved like button records a like for the card being chatted
                    // with and advances the deck. chatLikeButton must already be set, and only the
                    // message button sets it.
                    chatLikeButton.performClick();

                    // The extras carry both users' app ids, the friend's name and image, the chat
                    // id and both Firebase keys; activity_name is a fixed label.
                    Intent mainIntent = new Intent(context, MainChatMessageActivity.class);
                    mainIntent.putExtra("loggedUserID",userID);
                    mainIntent.putExtra("loggedUserName", userName);
                    mainIntent.putExtra("userFriendID",strChatUserID);
                    mainIntent.putExtra("userFriendImageUrl",strFriendImageUrl);
                    mainIntent.putExtra("userFriendName", strChatUserName);
                    mainIntent.putExtra("userChatID", strChatMessageID);
                    mainIntent.putExtra("chatUserID", strUserFirebaseUserID);
                    mainIntent.putExtra("chatFriendUserID", strFriendFirebaseID);
                    mainIntent.putExtra("activity_name", "MainProfileListActivity");
                    context.startActivity(mainIntent);
                }
            }
        });

    }

    /**
     * @return random generated string
     */
    public final String generateRandomId(int len) {
        // Each of the len characters is picked uniformly from the 72 positions of this alphabet.
        // Digits appear twice in it, so a digit is chosen 20 times in 72. len 0 returns an empty
        // string.
        final String letters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

        // The result is also left in the idBuilder field, which the next call replaces.
        idBuilder = new StringBuilder(len);
        for (int i = 0; i < len; i++) {

            idBuilder.append(letters.charAt(random.nextInt(letters.length())));
        }
        return idBuilder.toString();

    }

}
