/*
 * Runs the sign-in screen, which offers email and password login plus Google, Facebook and
 * LinkedIn sign-in. Each social flow gathers a name, email, provider id and photo URL, then calls
 * registerSocialUser. Its reply handler either offers the social photo as a profile picture (new
 * account) or fetches the profile (existing account). handleUserProfileResponse finds the first
 * profile field that is still empty and passes an onboarding step from "1" to "5" to
 * signInWithEmail, which signs into Firebase and opens the matching activity. Network callbacks
 * run off the main thread, so UI work is posted with runOnUiThread, and the fields email,
 * password, socialId and authToken carry state between the asynchronous steps.
 */
package app.login;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.lorneto.Activity.MainAllowLocationMapActivity;
import com.lorneto.Activity.MainHomePageActivity;
import com.lorneto.Activity.MainLoginActivity;
import com.lorneto.Activity.MainMobileNumberActivity;
import com.lorneto.Activity.MainRegisterUserActivity;
import com.lorneto.Activity.MainUploadProfileImageActivity;
import com.lorneto.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import app.media.AppUtils;
import app.prefs.PreferenceStore;
import common.util.ApiHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen with email, Google, Facebook and LinkedIn login.
 */
public class SignInFragment extends Fragment {
    /**
     * Tag used by the log calls that pass TAG explicitly; several messages use their own literal
     * tags instead.
     */
    public static String TAG = "SignInFragment";
    public GoogleSignInClient googleSignInClient;
    public FirebaseAuth firebaseAuth;
    public Button signInButton;
    public EditText emailField, passwordField;
    public TextView forgotPasswordText;
    /**
     * Stores token, user_id, is_social_login, userName and profile_pic after successful backend
     * replies, and is cleared whenever a signed-in account turns out to have no usable email.
     */
    public PreferenceStore session;

    /**
     * Spinner created in onCreateView. The upload task shows it and the failure and parse paths
     * hide it, so any callback that touches it needs onCreateView to have run first.
     */
    public KProgressHUD progressDialog;
    public View rootView;
    /**
     * Set in onAttach and used for dialogs, intents, Picasso and the content resolver.
     * showAccountDisabledDialog casts it to Activity, so the host must be an Activity.
     */
    public Context context;
    /**
     * State shared across asynchronous steps. onActivityResult, handleLinkedinEmail and
     * registerSocialUser write these fields, and handleUserProfileResponse and the photo dialog
     * read email when they call signInWithEmail.
     */
    public String socialId = "", email = "";
    /**
     * registerSocialUser replaces this with "social_login", and signInWithEmail receives it as the
     * Firebase password on the photo dialog's No path and for profiles without a social_id.
     */
    public String password = "";
    /**
     * Backend token taken from a login or register reply. fetchUserProfile and the upload task
     * send it as the Token header, so both need a reply carrying a token to have been handled
     * first.
     */
    public String authToken;
    public LinearLayout signUpLayout;
    public OkHttpClient httpClient;
    /**
     * MediaStore URI of the social photo saved by the dialog's Picasso target. Whether it is set
     * decides if the dialog's Yes button uploads the photo or only fetches the profile.
     */
    public Uri imageUri;
    public ImageView facebookButton, googleSignInButton;
    /**
     * Receives every activity result whose request code is not the Google one; that forwarding is
     * what lets the Facebook LoginButton callback fire.
     */
    public CallbackManager callbackManager;
    public LoginButton facebookLoginButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here so that later methods, including those run from background network
        // callbacks, can reach a Context without calling getActivity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);


        // The Facebook SDK is initialised before the LoginButton and CallbackManager below are
        // used.
        FacebookSdk.sdkInitialize(context);
        signInButton = (Button) rootView.findViewById(R.id.btnSignIn);
        callbackManager = CallbackManager.Factory.create();

        emailField = (EditText) rootView.findViewById(R.id.editTextEmailID);
        passwordField = (EditText) rootView.findViewById(R.id.editTextPassword);
        forgotPasswordText = (TextView) rootView.findViewById(R.id.textViewForgotPassword);
        googleSignInButton = (ImageView) rootView.findViewById(R.id.imageViewGoogleSignIn);
        facebookButton = (ImageView) rootView.findViewById(R.id.imageViewFacebook);
        firebaseAuth = FirebaseAuth.getInstance();
        httpClient = new OkHttpClient();

        facebookLoginButton = (LoginButton) rootView.findViewById(R.id.login_button);
        // Routing the Facebook login through the fragment makes its result arrive at this
        // fragment's onActivityResult, where it is forwarded to callbackManager.
        facebookLoginButton.setFragment(this);

        // The Google options request an ID token for the server client id and the account email.
        // The email matters later: without one the flow stops at the error snackbar in
        // onActivityResult.
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gsoBuilder.requestIdToken(getString(R.string.google_server_client_id));
        gsoBuilder.requestEmail();
        GoogleSignInOptions gso = gsoBuilder.build();
        googleSignInClient = GoogleSignIn.getClient(context, gso);

        ImageView linkedinImageView = (ImageView) rootView.findViewById(R.id.imageViewLinkedIN);
        linkedinImageView.setOnClickListener(new LinkedinLoginClickListener(SignInFragment.this));

        googleSignInButton.setOnClickListener(new PickImageClickListener(this));

        callbackManager = CallbackManager.Factory.create();
        // Only the email permission is requested, which covers the email field that
        // fetchFacebookProfile asks the Graph API for.
        facebookLoginButton.setPermissions(Arrays.asList("email"));

        facebookLoginButton.registerCallback(callbackManager, new FacebookLoginCallback2(SignInFragment.this));
        facebookButton.setOnClickListener(new PerformClickListener(SignInFragment.this));

        forgotPasswordText.setOnClickListener(new ForgotPasswordClickListener(SignInFragment.this));


        FragmentActivity activity = getActivity();
        Point outSize = new Point();

        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        int screenWidth = outSize.x;
        int screenHeight = outSize.y;

        ImageView iv = new ImageView(activity);
        iv.setBackgroundResource(R.mipmap.ic_launcher);

        // The HUD uses the launcher icon as its custom view, a white window, cancellable touch and
        // half-dim background. It is shown and then dismissed at once, and later code only calls
        // show and dismiss on the stored instance.
        KProgressHUD loadingDialog = new KProgressHUD(activity);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setCustomView(iv);
        loadingDialog.setWindowColor(activity.getResources().getColor(R.color.colorWhite));
        loadingDialog.setWindowColor(activity.getResources().getColor(R.color.colorWhite));
        loadingDialog.setCancellable(true);
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.setDimAmount(0.5f);
        loadingDialog.show();

        progressDialog = loadingDialog;
        progressDialog.dismiss();
        // The preference store is created from the attached context; handlers write to it only
        // after parsing a successful reply.
        session = new PreferenceStore(context);

        signUpLayout = (LinearLayout) rootView.findViewById(R.id.lineaLayoutViewSignUp);

        // The pager belongs to the hosting activity, not to this fragment's view, so it is looked
        // up through getActivity and handed to the sign-up click listener.
        ViewPager pager = getActivity().findViewById(R.id.pager);
        signUpLayout.setOnClickListener(new ViewPagerNextClickListener(SignInFragment.this, pager));

        signInButton.setOnClickListener(new LoginClickListener(SignInFragment.this));

        return rootView;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries the Google sign-in intent; every other code goes to Facebook's
        // callback manager in the else branch.
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, which skips
                // everything below to the catch, where the status code is only logged.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String displayNameAnoth = account.getGivenName();
                String userPhotoUrlAnoth = String.valueOf(account.getPhotoUrl());
                String displayName = account.getDisplayName();
                // Splitting on whitespace with limit 2 keeps everything after the first word as
                // the last name. For example, "A B C" gives first "A" and last "B C", while a
                // single word leaves lastName as the empty string.
                String[] v = displayName.trim().split("\\s+", 2);
                Log.d("Length-->", "" + v.length);
                String firstName = "";
                String lastName = "";
                if (v.length == 2) {
                    firstName = v[0];
                    lastName = v[1];
                } else {
                    firstName = v[0];
                }
                String email = account.getEmail();
                String socialId = account.getId();
                Log.d(TAG, "alex the login google username we have is " + displayNameAnoth);
                Log.d(TAG, "alex the login google email id  we have is " + email);
                Log.d(TAG, "alex the login google social id we have is " + socialId);
                Log.d(TAG, "alex the login google strUserPhotoUrl id we have is " + userPhotoUrlAnoth);
                Log.d(TAG, "alex the login google strDisplayName id we have is " + displayName);
                // The spinner is hidden before registration starts; registerSocialUser does not
                // show it again.
                progressDialog.dismiss();
                // The "=s96-c" suffix is stripped from the photo URL before the URL is passed to
                // registerSocialUser and, through its callback, to the photo dialog.
                userPhotoUrlAnoth = userPhotoUrlAnoth.replace("=s96-c", "");

                SignInFragment.this.email = email;
                SignInFragment.this.socialId = socialId;
                // An empty email, or the text "null", counts as missing. In that case no backend
                // call is made, the stored session is wiped and the user sees the snackbar under
                // the email field.
                if (!SignInFragment.this.email.equals("") && !SignInFragment.this.email.equals("null")) {
                    // "2" is the provider code sent for Google; the LinkedIn path sends "3".
                    registerSocialUser(firstName, lastName, email, socialId, userPhotoUrlAnoth, "2");
                } else {
                    session.clear();

                    AppUtils.showErrorSnack("Email Id not found with this account,Please enter account which has email verified", emailField);
                }
            } catch (ApiException e) {
                // Sign in was unsuccessful
                Log.w(TAG, "alex the signInResult: failed code=" + e.getStatusCode());
            }
        } else {
            // Non-Google results, including those from the Facebook LoginButton attached to this
            // fragment, are handed to the SDK's callback manager.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Signing out of Google whenever the fragment detaches means no Google session from this
        // screen outlives it.
        googleSignInClient.signOut().addOnCompleteListener(this.getActivity(), new EmptyTaskListener(SignInFragment.this));
    }

    /**
     * Does nothing without a current Facebook access token. Otherwise it asks the Graph API
     * asynchronously for first name, last name, email and id, and the reply goes to
     * FacebookGraphCallback.
     */
    public final void fetchFacebookProfile() {
        if (AccessToken.getCurrentAccessToken() != null) {
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new FacebookGraphCallback(SignInFragment.this));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "first_name,last_name,email,id");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    /**
     * Third step of the LinkedIn chain: handleLinkedinInfo, fetchLinkedinEmail,
     * handleLinkedinEmail, this method, then handleLinkedinProfilePic. The four trailing
     * parameters are positional: handleLinkedinEmail passes social id, first name, last name and
     * email in that order, and the finals below give them those roles.
     */
    public void fetchLinkedinProfile(String access_token, String fName, String lName, String displayName, String userPhotoUrl) {

        // The access token is given to buildUrl together with the profile projection URL, and it
        // is also set as the Authorization header on the request.
        String URL_USER_PROFILE_IMAGE = ApiHelper.buildUrl(progressDialog,"https://api.linkedin.com/v2/me?projection=(id,profilePicture(displayImage~:playableStreams))&oauth2_access_token=", access_token);
        final String socialId = fName;
        final String firstName = lName;
        final String lastName = displayName;
        final String email = userPhotoUrl;
        JSONObject object = new JSONObject();

        Log.d(TAG, "alex the request parameter linkedin we get in register json is");
        Log.d(TAG, "alex the request image profile url is lionkedin ");
        final OkHttpClient client = new OkHttpClient();
        Request.Builder builders = ApiHelper.newRequestBuilder(URL_USER_PROFILE_IMAGE);
        Request request = ApiHelper.setHeaderAndBuild("Authorization", access_token, builders);

        // enqueue delivers both callbacks on an OkHttp worker thread, so handleLinkedinProfilePic
        // and the registration it starts run off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
                String str_response = response.body().string();
                ApiHelper.logDebug("alex the response on linkedin get in json is", str_response, TAG);
                handleLinkedinProfilePic(str_response, socialId, firstName, lastName, email);
            }

            @Override
            public void onFailure(Request request, IOException ex) {
                ApiHelper.logError("alex the error on linkedin get in json is",ex , TAG);
                // A network failure only logs and hides the spinner; the chain ends and the user
                // stays on the sign-in screen.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

        });


    }

    /**
     * Second step of the LinkedIn chain: it requests the member's contact handles so the email
     * address is known before the profile picture request.
     */
    public void fetchLinkedinEmail(String access_token, String socialId, String firstName, String lastName) {

        String url = ApiHelper.buildUrl(progressDialog,"https://api.linkedin.com/v2/clientAwareMemberHandles?q=members&projection=(elements*(primary,type,handle~))&oauth2_access_token=", access_token);
        JSONObject object = new JSONObject();
        Log.d(TAG, "alex the request parameter linkedin we get in register json is");
        final OkHttpClient client = new OkHttpClient();
        Request.Builder builders = ApiHelper.newRequestBuilder(url);
        Request request = ApiHelper.setHeaderAndBuild("Authorization", access_token, builders);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
                String str_response = response.body().string();
                ApiHelper.logDebug("alex the response on linkedin get email address in json is", str_response, TAG);
                // access_token is passed on so that handleLinkedinEmail can start the profile
                // picture request with the same token.
                handleLinkedinEmail(access_token, str_response, socialId, firstName, lastName);
            }

            @Override
            public void onFailure(Request request, IOException ex) {
                ApiHelper.logError("alex the error on linkedin get in json is",ex, TAG);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

        });


    }

    /**
     * Reads the email from the "handle~" object of the first element and stores it in the shared
     * email field before fetching the picture. An empty elements array or a missing key throws
     * JSONException, which hides the spinner and ends the chain.
     */
    public void handleLinkedinEmail(String access_token, String str_response, String socialId, String firstName, String lastName) {
        ApiHelper.logDebug("alex the response on setUserLinkedinProfilePic get in json is", str_response, TAG);
        try {
            JSONObject jsonObject = new JSONObject(str_response);
            JSONArray jsonArray = jsonObject.getJSONArray("elements");

            JSONObject profileObject = jsonArray.getJSONObject(0);
            JSONObject handelObject = profileObject.getJSONObject("handle~");
            email = handelObject.getString("emailAddress");

            // Arguments follow fetchLinkedinProfile's positional order: social id, first name,
            // last name, then the email just read.
            fetchLinkedinProfile(access_token, socialId, firstName, lastName, email);
        } catch (JSONException ex) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ApiHelper.logError("alex the json error setUserLinkedinProfilePic we have is ",ex, TAG);
        }
    }

    /**
     * Entry of the LinkedIn chain, given the member profile JSON. The "id" value travels as the
     * social id argument, and localizedFirstName and localizedLastName become the names. A parse
     * failure is caught with no further call, so the chain stops there.
     */
    public void handleLinkedinInfo(String str_response, String access_token) {
        ApiHelper.logDebug("alex the response on setUserLinkedinInfo get in json is", str_response, TAG);
        try {
            JSONObject jsonObject = new JSONObject(str_response);
            String localizedFirstName = jsonObject.getString("id");
            String first_name = jsonObject.getString("localizedFirstName");
            String secondName = jsonObject.getString("localizedLastName");

            fetchLinkedinEmail(access_token, localizedFirstName, first_name, secondName);
        } catch (JSONException e) {
        }
    }

    /**
     * Last LinkedIn step. It takes the identifier of the third displayImage element as the picture
     * URL and registers with provider code "3". If any part of that path is missing, for example
     * when fewer than three elements come back, the catch still registers the user, but with a
     * null picture URL.
     */
    public void handleLinkedinProfilePic(String str_response, String socialId, String fName, String lName, String email) {
        ApiHelper.logDebug("alex the response on setUserLinkedinProfilePic get in json is", str_response, TAG);
        String profile_pic_full_path = "";
        try {
            JSONObject jsonObject = new JSONObject(str_response);
            JSONObject profilePicObject = jsonObject.getJSONObject("profilePicture");
            profile_pic_full_path = profilePicObject.getJSONObject("displayImage~")
                    .getJSONArray("elements").getJSONObject(2)
                    .getJSONArray("identifiers").getJSONObject(0).getString("identifier");
            // Only socialId is copied to the field here; registerSocialUser then sets socialId,
            // email and password itself.
            SignInFragment.this.socialId = socialId;
            Log.d(TAG, "alex the response linkedin strEmailID is " + SignInFragment.this.email);
            Log.d(TAG, "alex the response linkedin strSocialID is " + SignInFragment.this.socialId);
            registerSocialUser(fName, lName, email, socialId, profile_pic_full_path, "3");
            Log.d(TAG, "alex the linkedin image url we have is " + profile_pic_full_path);
        } catch (JSONException ex) {
            ApiHelper.logError("alex the linkedin json error is ",ex, TAG);
            registerSocialUser(fName, lName, email, socialId, null, "3");
        }
    }

    /**
     * Opens after a new social signup. It previews the provider's photo and asks whether to use
     * it. Yes uploads the saved copy, or fetches the profile if nothing was saved. No signs into
     * Firebase with step "1". Every dismissal, whichever button caused it, signs out of Google.
     */
    public void showSocialImageDialog(String picUrl) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_social_upload_image);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final ImageView imageViewProfile = (ImageView) dialog.findViewById(R.id.imageViewSocialPic);
        ImageView imageViewClose = (ImageView) dialog.findViewById(R.id.imageViewCloseDialog);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Picasso delivers the bitmap here. It is shown in the dialog and saved to MediaStore, so
        // the upload task has a URI to read. A failed load leaves imageUri unchanged.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imageViewProfile.setImageBitmap(bitmap);
                Drawable dr = imageViewProfile.getDrawable();
                if (bitmap != null) {
                    imageUri = saveBitmapToUri(context, bitmap);
                }
            }

            @Override
            public void onBitmapFailed(Drawable placeHolderDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // Picasso holds targets only weakly, so storing the target as the view's tag keeps it
        // reachable until the load finishes.
        imageViewProfile.setTag(target);
        RequestCreator builder = Picasso.with(context)
                .load(picUrl);

        // The placeholder shows while loading and the error drawable on failure; both go to the
        // target's callbacks, which leave them unused.
        builder.placeholder(R.drawable.progress_animation);
        builder.error(R.drawable.no_image_found_holder);
        builder.into(target);

        Button yesButton = (Button) dialog.findViewById(R.id.btnYes);
        Button noButton = (Button) dialog.findViewById(R.id.btnNo);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While imageUri is still null, for instance because the photo has not loaded yet,
                // Yes skips the upload and goes straight to fetchUserProfile, whose handler picks
                // the onboarding step.
                if (imageUri != null) {
                    new UploadProfileImageTask().execute();
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fetchUserProfile();
                        }
                    });
                }
                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No keeps the provider photo out of the profile and signs into Firebase with the
                // email and "social_login" password that registerSocialUser stored, using step "1"
                // (the mobile number screen).
                signInWithEmail(email, password, "1");
                googleSignInClient.signOut();
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Signing out on dismiss covers both buttons, since each of them dismisses the
                // dialog.
                signOutGoogle(SignInFragment.this);
            }
        });

        dialog.show();
    }

    /**
     * Inserts the bitmap into the device's image store with a title made of "IMG" and the current
     * date's toString, then parses the returned string into the content URI that the upload task
     * reads.
     */
    public Uri saveBitmapToUri(Context context, Bitmap image) {
        Calendar cal = Calendar.getInstance();
        Date currentLocalTime = cal.getTime();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, "IMG" + currentLocalTime, null);
        return Uri.parse(path);
    }


    /**
     * Uploads the saved social photo to the profile picture endpoint. onPreExecute builds the URL
     * and shows the spinner, doInBackground posts synchronously on a worker thread, and
     * onPostExecute hides the spinner and passes a non-null reply to handleMobileResponse.
     */
    public class UploadProfileImageTask extends AsyncTask<Void, Void, String> {
        /**
         * Filled during doInBackground: imageName is the upload time in milliseconds, and
         * fileExtension is appended to it to name the file in the form part.
         */
        public String imageName = "";
        public String fileExtension = "";
        public String mimeType = "";
        public String imagePath = "";
        /**
         * Set in onPreExecute, which AsyncTask runs on the main thread before doInBackground reads
         * it.
         */
        public String url;

        @Override
        public String doInBackground(Void... voids) {
            File fileHaving = null;
            if (imageUri != null) {
                // The millisecond timestamp names the file; for example, 1500000000000 plus ".png"
                // gives "1500000000000.png".
                long timeStamp = System.currentTimeMillis();
                imageName = String.valueOf(timeStamp);
                Log.d(TAG, "alex the background request parameter image name is  " + imageName);

                imagePath = imageUri.toString();
                Log.d(TAG, "alex the background request parameter image uri path is  " + imagePath);

                fileExtension = ".png";

                Uri contentUri = imageUri;
                File file = null;
                // The content URI is resolved to a file path through the DATA column. If the
                // resolver returns no cursor, the URI's own path is used as the file path.
                Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
                getActivity().runOnUiThread(new PathLogRunnable(SignInFragment.this, cursor));
                if (cursor == null) {
                    file = new File(contentUri.getPath());
                } else {
                    // Only the first row is read, since the URI names a single image; the cursor
                    // is closed once the path is taken.
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    file = new File(cursor.getString(index));
                    cursor.close();
                    Log.d(TAG, "alex the 10 issue in getPath path is " + file.getPath());
                }

                getActivity().runOnUiThread(new NoOpRunnable(this));
                // Size in whole kilobytes, used only in the log line below; for example, 250000
                // bytes gives 244.
                int size = Integer.parseInt(String.valueOf(file.length() / (int) 1024));
                Log.d(TAG, "alex the background request image inside we get n source file is " + file);
                Log.d(TAG, "alex the background request image inside we get n source size file is " + size);


                mimeType = ".png";
                Log.d(TAG, "alex the background request parameter image mime type is  " + mimeType);

                fileHaving = file;
            }
            // The multipart form carries the image file as picture1 and the text "0" for picture2
            // and picture3.
            MultipartBuilder builder = new MultipartBuilder();
            builder.type(MultipartBuilder.FORM);

            builder.addFormDataPart("picture1", imageName + fileExtension, RequestBody.create(MediaType.parse(mimeType), fileHaving));
            builder.addFormDataPart("picture2", "0");
            builder.addFormDataPart("picture3", "0");

            RequestBody body = builder.build();
            System.out.println("alex the background body have is " + body.contentType());
            System.out.println("alex the background access token have is " + (authToken != null ? "[set]" : "null"));
            // The request carries the Authorization header and the backend token as Token, so a
            // register reply must already have set authToken.
            Request.Builder requestBuilder =  new Request.Builder();
            requestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
            requestBuilder.header("Token", authToken);
            requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");

            Request request = ApiHelper.buildRequest(requestBuilder,url,"POST",body);
            try {

                Call call = httpClient.newCall(request);
                // execute blocks until the reply arrives, which is acceptable here because
                // doInBackground runs on a worker thread.
                Response response = call.execute();
                System.out.println("alex the background upload image response is " + response);


                // A non-2xx status is turned into an IOException, so the caller gets null exactly
                // as it would for a network failure.
                if (!response.isSuccessful())
                    throw new IOException("Unexpected code " + response);
                return response.body().string();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                System.out.println("alex the error in response is " + e);
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("alex the error in io exception response is "+e);
                return null;
            }
        }

        @Override
        public void onPostExecute(String res) {
            super.onPostExecute(res);
            System.out.println("alex the response on image upload have "+res);
            progressDialog.dismiss();
            if (res != null) {
                handleMobileResponse(res);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The endpoint URL is built before the spinner shows, and doInBackground reads it
            // afterwards.
            url = ApiHelper.buildUrl("https://portal.service.example/API/V2/", "upload_profilePicture");
            progressDialog.show();
            System.out.println("alex the upload Image path is " + imageUri);
        }
    }

    /**
     * Requests the signed-in user's profile, with authToken as the Token header. The reply goes to
     * UserProfileCallback, which is given this fragment.
     */
    public void fetchUserProfile() {
        String url = ApiHelper.buildUrl("https://portal.service.example/API/V2/", "getProfile");
        final OkHttpClient client = ApiHelper.newHttpClient();
        Request.Builder builders = ApiHelper.newRequestBuilder(url);
        builders.header("Authorization", "Bearer YOUR_API_KEY");
        builders.header("Token", authToken);
        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", builders);


        client.newCall(request).enqueue(new UserProfileCallback(SignInFragment.this));
    }

    /**
     * Shared endpoint for Google and LinkedIn sign-in. It posts names, email, social id and
     * provider code to the social signup endpoint. Before sending, it overwrites socialId, email
     * and password, with password set to "social_login". picUrl is not sent; it is handed to
     * LoginResponseCallback together with this fragment.
     */
    public void registerSocialUser(final String fName, final String lName, String email, String socialId, String picUrl, String imageStatus) {
        String url = ApiHelper.buildUrl(progressDialog,"https://portal.service.example/API/V2/", "socialsignup");

        JSONObject object = new JSONObject();
        Log.d(TAG, "alex the request parameter we get in register json is" + fName + " and " + lName);
        SignInFragment.this.socialId = socialId;
        SignInFragment.this.email = email;
        SignInFragment.this.password = "social_login";
        Log.d(TAG, "alex the request parameter strSocialID id " + SignInFragment.this.socialId);
        Log.d(TAG, "alex the request parameter strEmailID is" + SignInFragment.this.email);


        MultipartBuilder builder = new MultipartBuilder();
        builder.type(MultipartBuilder.FORM);
        builder.addFormDataPart("first_name", fName);
        builder.addFormDataPart("last_name", lName);
        builder.addFormDataPart("user_email", email);
        builder.addFormDataPart("social_id", socialId);
        // social_profile_pic_status is always sent as "0" from this method, whichever provider
        // called it.
        builder.addFormDataPart("social_profile_pic_status", "0");

        // The provider code passed in as imageStatus ("2" from Google, "3" from LinkedIn) is
        // handed to buildFormBody next to the "type" key.
        RequestBody body = ApiHelper.buildFormBody(builder,"social_profile_pic", "", "type", imageStatus);

        final OkHttpClient client = new OkHttpClient();




        Request.Builder builders = ApiHelper.newRequestBuilder(url);
        builders.header("Authorization", "Bearer YOUR_API_KEY");
        builders.method("POST", body);
        // No Token header is set here, since this call is the one that obtains the token.
        Request request = builders.build();


        client.newCall(request).enqueue(new LoginResponseCallback(SignInFragment.this,picUrl));


    }

    /**
     * Parses the email login reply. When success is "1", it stores token and user_id (only if a
     * token is present) with is_social_login "0", then fetches the profile. Any other value shows
     * the disabled-account dialog when user_status is "3", and the server message otherwise.
     * user_status is read every time, so a reply without it is only logged.
     */
    public void handleLoginResponse(String str_response) {
        ApiHelper.logDebug("alex the response setLoginResponse ",str_response, TAG);
        try {
            JSONObject jsonObject = new JSONObject(str_response);
            final String success = jsonObject.getString("success");
            final String message = jsonObject.getString("message");
            final String user_status = jsonObject.getString("user_status");

            if (success.equals("1")) {
                if (jsonObject.has("token")) {
                    authToken = jsonObject.getString("token");

                    session.putValue("token", authToken);
                    String user_id = jsonObject.getString("user_id");
                    session.putValue("user_id", user_id);
                    session.putValue("is_social_login", "0");
                }
                // Posted to the main thread because this method is reached from a network
                // callback; fetchUserProfile then enqueues its own request.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fetchUserProfile();
                    }
                });
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (user_status.equals("3")) {
                            showAccountDisabledDialog(SignInFragment.this, R.layout.dialog_delete_account);
                        } else {
                            AppUtils.showErrorSnack(message, rootView);
                        }
                    }
                });
            }
        } catch (JSONException ex) {
            ApiHelper.logError("alex the error json in login is",ex, TAG);
        }
    }

    /**
     * Chooses the next screen from the profile reply. Parsing happens inside the posted Runnable,
     * so every JSON read and the resulting navigation run on the main thread. Every listed key is
     * read with getString, so a single missing key lands in the catch and no navigation happens.
     */
    public void handleUserProfileResponse(final String response) {
        Log.d(TAG, "alex the response we get in user profile json is" + response);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");

                    if (success.equals("1")) {
                        JSONObject profileObject = jsonObject.getJSONObject("data");
                        String userId = profileObject.getString("user_id");
                        String hometown = profileObject.getString("hometown");

                        String userName = profileObject.getString("user_first_name");
                        String userEmail = profileObject.getString("user_email");
                        String user_lastname = profileObject.getString("user_last_name");
                        String dob = profileObject.getString("user_birthdate");
                        String gender = profileObject.getString("user_gender");
                        String mobileNumber = profileObject.getString("user_mobileno");
                        String drink  = profileObject.getString("drink");
                        String smoke  = profileObject.getString("smoke");
                        String height  = profileObject.getString("height");
                        String lookingFor = profileObject.getString("lookingFor");

                        String profilePic = profileObject.getString("profile_pic");
                        String picture1 = profileObject.getString("picture1");
                        String latlong = profileObject.getString("latitude");
                        String strSocialID = profileObject.getString("social_id");
                        String strSocialProfilePicStatus = profileObject.getString("social_profile_pic");
                        String strFirebaseID =profileObject.getString("firebaseid");

                        // Only the first name and the picture URL go into the session. The picture
                        // is stored as the portal's base address followed by picture1.
                        session.putValue("userName", userName);

                        String userProfilePicUrl = "http://portal.service.example/" + picture1;
                        session.putValue("profile_pic", userProfilePicUrl);

                        Log.d(TAG, "alex the response we get setUserProfileDetails strSocialID " + strSocialID);
                        Log.d(TAG, "alex the response we get setUserProfileDetails strPassword " + password);

                        // The first missing profile detail decides the onboarding step
                        if (!mobileNumber.equals("null") && !mobileNumber.equals("")) {
                            // Both "" and the text "null" count as missing. A missing mobile
                            // number gives step "1", then latitude gives "2", picture1 gives "3"
                            // and lookingFor gives "4"; when all four are present the step is "5".
                            if (!latlong.equals("null") && !latlong.equals("")) {
                                if (!picture1.equals("null") && !picture1.equals("")) {
                                    if (!lookingFor.equals("null") && !lookingFor.equals("")) {
                                        // In every branch, a non-empty social_id selects the fixed
                                        // "social_login" password instead of the password field.
                                        // For example, a Google account with every field filled
                                        // signs in with step "5" and lands on the home page.
                                        if (!strSocialID.equals("null") && !strSocialID.equals("")) {
                                            signInWithEmail(email, "social_login", "5");
                                        } else {
                                            signInWithEmail(email, password, "5");
                                        }
                                    } else {
                                        if (!strSocialID.equals("null") && !strSocialID.equals("")) {
                                            signInWithEmail(email, "social_login", "4");
                                        } else {
                                            signInWithEmail(email, password, "4");
                                        }
                                    }

                                } else {
                                    if (!strSocialID.equals("null") && !strSocialID.equals("")) {
                                        signInWithEmail(email, "social_login", "3");
                                    } else {
                                        signInWithEmail(email, password, "3");
                                    }
                                }

                            } else {
                                if (!strSocialID.equals("null") && !strSocialID.equals("")) {
                                    signInWithEmail(email, "social_login", "2");
                                } else {
                                    signInWithEmail(email, password, "2");
                                }
                            }
                        } else {
                            Log.d(TAG, "alex the response we get without setUserProfileDetails strSocialID " + strSocialID);
                            Log.d(TAG, "alex the response we get without setUserProfileDetails strPassword " + password);
                            if (!strSocialID.equals("null") && !strSocialID.equals("")) {
                                signInWithEmail(email, "social_login", "1");
                            } else {
                                signInWithEmail(email, password, "1");
                            }
                        }

                    } else {
                        // Any success value other than "1" sends the user back to the login
                        // activity, clearing activities above it, and finishes the current one.
                        Intent intent = new Intent(context, MainLoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Scene transition options need Lollipop or later; older versions start
                        // the activity without them. Every navigation below uses the same pattern.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            SignInFragment.this.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SignInFragment.this.getActivity()).toBundle());
                        else {
                            SignInFragment.this.startActivity(intent);
                        }
                        SignInFragment.this.getActivity().finish();
                    }

                } catch (JSONException ex) {
                    ApiHelper.logError("alex the error in getuserdetailbyid json is",ex, TAG);
                }
            }
        });
    }

    /**
     * Handles the social signup reply on the main thread. "1" is a new account: token, user_id and
     * is_social_login "1" are saved and the photo dialog opens with picUrl. "2" is an existing
     * account: the token is saved, Google is signed out and the profile is fetched. "3" shows the
     * disabled dialog. Any other value, or "1" without a token, ends here.
     */
    public void handleRegisterResponse(final String str_response, final String picUrl) {
        Log.d(TAG, "alex the response we get in register json is" + str_response);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(str_response);
                    final String message = jsonObject.getString("message");
                    final String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        if (jsonObject.has("token")) {
                            String user_id = jsonObject.getString("user_id");
                            authToken = jsonObject.getString("token");


                            session.putValue("token", authToken);
                            session.putValue("user_id", user_id);
                            session.putValue("is_social_login", "1");


                            showSocialImageDialog(picUrl);
                        }

                    } else if (success.equals("2")) {
                        String user_id = jsonObject.getString("user_id");
                        String token = jsonObject.getString("token");

                        session.putValue("token", token);
                        authToken = token;
                        session.putValue("user_id", user_id);
                        // This code already runs on the main thread, so these nested runOnUiThread
                        // calls run their bodies immediately rather than deferring them.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                googleSignInClient.signOut();
                                session.putValue("is_social_login", "1");
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchUserProfile();
                                    }
                                });

                            }
                        });

                    } else if (success.equals("3")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAccountDisabledDialog(SignInFragment.this, R.layout.dialog_delete_account);

                            }
                        });

                    }
                } catch (JSONException ex) {
                    ApiHelper.logError("alex the error json in register is", ex, TAG);
                    // On a parse failure the spinner is hidden and the user stays on the sign-in
                    // screen.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Static so that listeners holding the fragment can sign out of Google. The completion goes to
     * EmptyTaskListener, bound to the fragment's activity.
     */
    public static void signOutGoogle(final SignInFragment signInFragment) {
        signInFragment.googleSignInClient.signOut().addOnCompleteListener(signInFragment.getActivity(), new EmptyTaskListener(signInFragment));
    }

    /**
     * Builds the disabled-account alert from the given layout and overrides its title, subtitle
     * and button labels. The fragment's context must be an Activity, because that Activity's
     * inflater is used. Both buttons and the dismiss event go to listeners that hold the fragment.
     */
    public static void showAccountDisabledDialog(final SignInFragment signInFragment, int layoutReqId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(signInFragment.context);
        LayoutInflater inflater = ((Activity) signInFragment.context).getLayoutInflater();
        View dialogView = inflater.inflate(layoutReqId, null);
        Button yesButton = (Button) dialogView.findViewById(R.id.btnYes);
        Button noButton = (Button) dialogView.findViewById(R.id.btnNo);

        TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
        TextView textViewSubtitle = (TextView) dialogView.findViewById(R.id.textViewSubTitle);
        textViewTitle.setText("Account Disabled!!!");
        textViewSubtitle.setText(" Your account has been temporarily disabled by Admin. Please contact team@service.example ");

        yesButton.setText("Ok");
        noButton.setText("Cancel");

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // The animation style is set on the window before show, so it applies as the dialog
        // appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        yesButton.setOnClickListener(new DismissOnClickListener(signInFragment, dialog));
        dialog.setOnDismissListener(new DialogDismissListener(signInFragment));
        noButton.setOnClickListener(new DialogDismissOnClickListener(signInFragment, dialog));

        dialog.show();

    }

    /**
     * Signs in to Firebase; userName carries the onboarding step ("1" to "5") that picks the next screen.
     */
    public void signInWithEmail(String email, String password, final String userName) {

        // An empty or "null" email skips Firebase altogether: the Facebook session is logged out,
        // the stored session is cleared and the error snackbar appears under the email field.
        if (!email.equals("") && !email.equals("null")) {
            // The completion listener is bound to the activity, so it is removed if that activity
            // stops before the task finishes.
            firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "signInWithEmail:success");
                        firebaseAuth.getCurrentUser();

                        // Step "1" opens the mobile number screen and keeps the current activity.
                        // Steps "2" to "5" open the location, profile image, registration and home
                        // screens and finish it. Any other step signs in but navigates nowhere.
                        if (userName.equals("1")) {
                            Intent intent = new Intent(context, MainMobileNumberActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                SignInFragment.this.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SignInFragment.this.getActivity()).toBundle());
                            else {
                                SignInFragment.this.startActivity(intent);
                            }
                        } else if (userName.equals("2")) {
                            Intent intent = new Intent(context, MainAllowLocationMapActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                SignInFragment.this.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SignInFragment.this.getActivity()).toBundle());
                            else {
                                SignInFragment.this.startActivity(intent);
                            }
                            SignInFragment.this.getActivity().finish();
                        } else if (userName.equals("3")) {
                            Intent intent = new Intent(context, MainUploadProfileImageActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                SignInFragment.this.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SignInFragment.this.getActivity()).toBundle());
                            else {
                                SignInFragment.this.startActivity(intent);
                            }
                            SignInFragment.this.getActivity().finish();
                        } else if (userName.equals("4")) {
                            Intent intent = new Intent(context, MainRegisterUserActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                SignInFragment.this.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SignInFragment.this.getActivity()).toBundle());
                            else {
                                SignInFragment.this.startActivity(intent);
                            }
                            SignInFragment.this.getActivity().finish();
                        } else if (userName.equals("5")) {
                            Intent intent = new Intent(context, MainHomePageActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                SignInFragment.this.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SignInFragment.this.getActivity()).toBundle());
                            else {
                                SignInFragment.this.startActivity(intent);
                            }
                            SignInFragment.this.getActivity().finish();
                        }
                    } else {
                        // On any sign-in failure the Firebase user is created with the same email
                        // and password, and FirebaseEmailLoginListener is given the same step.
                        Log.w(TAG, "signInWithEmail:failure", task.getException());

                        // Sign in fails
                        firebaseAuth.createUserWithEmailAndPassword(email, password)
                                .addOnCompleteListener(getActivity(), new FirebaseEmailLoginListener(SignInFragment.this, userName));
                    }

                }
            });
        } else {
            LoginManager.getInstance().logOut();
            session.clear();

            AppUtils.showErrorSnack("Email Id not found with this account,Please enter account which has email verified", emailField);
        }

    }

    /**
     * Receives the upload reply. If it parses with both message and success keys, Google is signed
     * out and LoginRetryRunnable is posted to the main thread. The two values are read but not
     * compared, and a parse failure is caught with no further action.
     */
    public void handleMobileResponse(String response) {
        ApiHelper.logDebug("alex the response we get in mobile json is",response, TAG);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.getString("message");
            String success = jsonObject.getString("success");

            // Signing out happens before the runnable is posted, so the sign-out call has already
            // been issued when it runs.
            googleSignInClient.signOut();

            getActivity().runOnUiThread(new LoginRetryRunnable(SignInFragment.this));


        } catch (JSONException e) {
        }

    }

}
