/*
 * Registers a user on a sign-up screen, either from a typed form or through Google, Facebook or
 * LinkedIn sign-in, posts the details to a backend with OkHttp, and then signs in to Firebase
 * Authentication. onCreateView wires every button. The form button validates the fields and calls
 * register. The Google button starts an intent whose result arrives in onActivityResult and feeds
 * registerSocialUser. The LinkedIn button starts a chain of profile requests that ends in
 * registerSocialUser. The email, password, socialId, accessToken and imageUri fields carry state
 * between these asynchronous steps and the later profile-image dialog, and background network
 * replies are posted back to the UI thread with runOnUiThread.
 */
package app.login;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import common.util.ApiHelper;
import app.prefs.PreferenceStore;
import app.media.AppUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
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
import com.lorneto.Activity.MainMobileNumberActivity;
import com.lorneto.Activity.MainPrivacyPolicyActivity;
import com.lorneto.Activity.MainRegisterUserActivity;
import com.lorneto.Activity.MainTermConditionActivity;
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

import lib.linkedin.auth.LinkedinAuthCallback;
import lib.linkedin.auth.LinkedinAuthHelper;
import lib.linkedin.auth.token.LinkedinToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Fragment whose host activity must contain a ViewPager with id pager, because onCreateView
 * looks it up there. The views, the Google client and the progress dialog are created in
 * onCreateView and used by every later method, so none of them can run before that method has
 * finished.
 */
public class SocialLoginScreen extends Fragment
{

    /**
     * Credentials shared across steps. The form's sign-up click sets them, registerSocialUser
     * overwrites them (password becomes the fixed "social_login"), and the LinkedIn email parse
     * sets email. The image dialog's No button later reads both to sign in to Firebase.
     */
    public String email,password;
    /**
     * Receives Facebook login results, because onActivityResult forwards every request code other
     * than 1 to it. It is reassigned in onCreateView, so the instance registered with the login
     * button must be the one held here when results arrive.
     */
    public CallbackManager facebookCallbackManager;
    /**
     * Facebook widget that runs the actual login; the facebookButton image triggers it through
     * performClick.
     */
    public LoginButton facebookLoginButton;
    /**
     * Shared client used synchronously by ProfileImageUploadTask; the other requests each build
     * their own client.
     */
    public OkHttpClient httpClient;
    public FirebaseAuth firebaseAuth;

    /**
     * Spinner shown during network work. It is built in onCreateView after the click listeners are
     * set, which works because those listeners only read it when clicked; it is null until
     * onCreateView reaches that point.
     */
    public KProgressHUD progressDialog;

    public View rootView;
    public String logTag = "SignUpFragment";
    public Button signUpButton;
    /**
     * Set once the social profile picture has been saved to the media store in
     * showProfileImageDialog. A non-null value makes the dialog's Yes button upload that image
     * instead of fetching the profile.
     */
    public Uri imageUri;
    public EditText passwordField,confirmPasswordField,firstNameField,lastNameField,emailField;
    public TextView privacyPolicyText, termsText;
    public ImageView googleSignInButton,facebookButton,linkedInButton;
    public PreferenceStore sessionManager;
    /**
     * registerSocialUser and the LinkedIn picture step store socialId. fetchUserProfile and
     * ProfileImageUploadTask send accessToken as the Token header, so it has to be assigned before
     * either runs.
     */
    public String socialId,accessToken;
    /**
     * Built in onCreateView. It is also used to sign out of Google after the image dialog's No
     * button and after a parsed upload reply.
     */
    public GoogleSignInClient googleSignInClient;
    public LinearLayout signInLayout;

    /**
     * Host context saved in onAttach and used for intents, dialogs, Picasso and the preference
     * store, so it is only meaningful while the fragment is attached.
     */
    public Context context;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Saved before onCreateView runs, which needs it to build the Google client and the
        // session store.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the sign-up layout; every findViewById below depends on these ids existing in
        // it.
        rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);
        facebookCallbackManager = CallbackManager.Factory.create();


        signUpButton = (Button) rootView.findViewById(R.id.btnSignUp);
        firstNameField = (EditText) rootView.findViewById(R.id.editTextFirstName);
        lastNameField = (EditText) rootView.findViewById(R.id.editTextLastName);
        confirmPasswordField = (EditText) rootView.findViewById(R.id.editTextConfirmPassword);
        emailField = (EditText) rootView.findViewById(R.id.editTextEmailID);

        googleSignInButton = (ImageView)rootView. findViewById(R.id.imageViewGoogleSignIn);
        facebookButton = (ImageView) rootView.findViewById(R.id.imageViewFacebook);
        privacyPolicyText = (TextView) rootView.findViewById(R.id.textViewPrivacyPolicy);
        termsText = (TextView) rootView.findViewById(R.id.textViewTerms);

        firebaseAuth = FirebaseAuth.getInstance();

        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context,MainTermConditionActivity.class);
                startActivity(intent);
            }
        });

        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context,MainPrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });
        // Kept in the field for ProfileImageUploadTask, which runs its request synchronously on
        // this client.
        httpClient = new OkHttpClient();
        facebookLoginButton =  (LoginButton)rootView. findViewById(R.id.login_button);
        // Ties the Facebook login to this fragment, so its result comes back through this
        // fragment's onActivityResult.
        facebookLoginButton.setFragment(this);

        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Asks Google for an ID token for the server client id held in resources, and for the
        // account email that onActivityResult reads with getEmail.
        gsoBuilder.requestIdToken(getString(R.string.google_server_client_id));
        gsoBuilder.requestEmail();
        GoogleSignInOptions gso = gsoBuilder.build();


        googleSignInClient = GoogleSignIn.getClient(context, gso);
        googleSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signInIntent = googleSignInClient.getSignInIntent();
                // onActivityResult treats request code 1 as Google sign-in, so changing the code
                // here means changing that check as well.
                startActivityForResult(signInIntent, 1);
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks the Facebook widget on the user's behalf and shows the spinner. The
                // dialog already exists because this only runs after onCreateView has finished.
                facebookLoginButton.performClick();
                progressDialog.show();
            }
        });

        // Replaces the manager created near the top of this method. The callback is registered on
        // this second instance, and onActivityResult forwards to the field, so both refer to the
        // same manager.
        facebookCallbackManager = CallbackManager.Factory.create();
        // Only the email permission is requested. requestFacebookProfile then asks the Graph API
        // for first_name, last_name, email and id.
        facebookLoginButton.setPermissions(Arrays.asList("email"));
        // FacebookLoginCallback handles the login outcome and receives this fragment.
        facebookLoginButton.registerCallback(facebookCallbackManager, new FacebookLoginCallback(SocialLoginScreen.this));

        linkedInButton = (ImageView) rootView.findViewById(R.id.imageViewLinkedIn);
        linkedInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Starts LinkedIn authorization. On success the token is used to fetch the member
                // profile; on failure the error is only logged and the spinner is left as it is.
                LinkedinAuthHelper.instance.authorize(context, new LinkedinAuthCallback() {
                    @Override
                    public void onSuccess(LinkedinToken linkedinToken) {
                        String linkedinAccessToken = linkedinToken.accessToken;
                        String formatUrl = "https://api.linkedin.com/v2/me?oauth2_access_token=";
                        // ApiHelper builds the profile URL from the base and the token; it also
                        // receives the progress dialog.
                        String url = ApiHelper.buildUrl(progressDialog, formatUrl, linkedinAccessToken);
                        Request httpRequest = null;
                        JSONObject jsonBody = new JSONObject();

                        OkHttpClient httpClient = new OkHttpClient();
                        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
                        // The token goes both into the URL and into the Authorization header.
                        httpRequest = ApiHelper.setHeaderAndBuild("Authorization", linkedinAccessToken, requestBuilder);

                        Call call = httpClient.newCall(httpRequest);
                        // LinkedinProfileCallback handles the profile reply; it gets this fragment
                        // and the raw token.
                        call.enqueue(new LinkedinProfileCallback(SocialLoginScreen.this, linkedinToken.accessToken));
                    }

                    @Override
                    public void onFailure(String error) {
                        ApiHelper.logDebug("alex the linkedin failed is ",error,logTag);
                    }
                });
            }

        });

        passwordField = (EditText) rootView.findViewById(R.id.editTextPassword);
        signInLayout= (LinearLayout)rootView.findViewById(R.id.lineaLayoutViewSignIn);
        // Looked up in the host activity rather than in this fragment's view, so getActivity()
        // must be non-null here and the host layout must contain the pager.
        final ViewPager pager = (ViewPager) getActivity().findViewById(R.id.pager);
        signInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the host pager to its first page.
                pager.setCurrentItem(0);
            }
        });
        Activity activity = getActivity();

        Point size = new Point();
        WindowManager w = activity.getWindowManager();
        w.getDefaultDisplay().getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        ImageView customImageView = new ImageView(activity);
        customImageView.setBackgroundResource(R.mipmap.ic_launcher);

        // Builds the spinner with a white window, a half-dimmed background and the launcher icon
        // as its custom view. It is cancellable, so the user can dismiss it while a request is
        // still running.
        progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(customImageView);
        progressDialog.setWindowColor(activity.getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(activity.getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5F);
        progressDialog.show();
        progressDialog.dismiss();

        // Backing store for the session token that register reads.
        sessionManager = new PreferenceStore(context);

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Empty checks run in field order, and only the first empty field gets focus and
                // an error, so each tap reports a single field.
                boolean isEmtyFirstName = ApiHelper.textEquals(firstNameField,"");
                boolean isEmtylastName = ApiHelper.textEquals(lastNameField,"");
                boolean isEmptyPassword = ApiHelper.textEquals(passwordField,"");
                boolean isEmptyConfirmPassword = ApiHelper.textEquals(confirmPasswordField,"");
                boolean isEmptyPassword2 = ApiHelper.textEquals(passwordField,"");

                if(isEmtyFirstName)
                {
                    firstNameField.requestFocus();
                    firstNameField.setError("Please Insert Valid First Name");
                }
                else if(isEmtylastName)
                {
                    lastNameField.requestFocus();
                    lastNameField.setError("Please Insert Valid Last Name");
                }
                else if(isEmptyPassword)
                {
                    passwordField.requestFocus();
                    passwordField.setError("Please Insert Valid Password");
                }
                else if(isEmptyConfirmPassword)
                {
                    confirmPasswordField.requestFocus();
                    confirmPasswordField.setError("Please Insert Valid Confirm Password");
                }
                else if(isEmptyPassword2)
                {
                    passwordField.requestFocus();
                    passwordField.setError("Please Insert Valid Password");
                }else
                {

                    // Stored in the fields because the image dialog's No button later reads email
                    // and password.
                    password = passwordField.getText().toString();
                    String confirmPassword = confirmPasswordField.getText().toString();
                    String firstName = firstNameField.getText().toString();
                    String lastName = lastNameField.getText().toString();
                    email = emailField.getText().toString();

                    Pattern pattern = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\." +
                            "[a-zA-Z0-9_+&*-]+)*@" +
                            "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                            "A-Z]{2,7}$");

                    boolean isEmailValid = false;
                    if(email == null)
                    {
                        isEmailValid = false;
                    }else
                    {
                        Matcher matcher = pattern.matcher(email);
                        isEmailValid = matcher.matches();
                    }

                    // Checks run in this order: email format, matching confirmation, length,
                    // AppUtils.isValidPassword, first name, last name. Each failure reports on its
                    // own field and stops the sign-up.
                    if(isEmailValid)
                    {
                        if(password.equals(confirmPassword))
                        {
                            // Eight characters is the minimum. For example abc1234 (7 characters)
                            // is rejected here, before the numeric check runs.
                            if(password.length() < 8 )
                            {
                                AppUtils.showErrorSnack("Password should be 8 digit length and should contain 1 numeric", passwordField);
                                passwordField.requestFocus();
                            }else
                            {
                                boolean hasNumeric = AppUtils.isValidPassword(password);
                                if(hasNumeric)
                                {
                                    // Requires at least one word character anywhere in the name. A
                                    // name of only spaces or dashes such as "  --" fails, while "
                                    // Jo " passes and is trimmed to "Jo" below.
                                    boolean isValidFirstName = firstName.matches(".*\\w.*");
                                    if(isValidFirstName)
                                    {
                                        boolean isValidLastName = lastName.matches(".*\\w.*");
                                        if(isValidLastName)
                                        {
                                            firstName = firstName.trim();
                                            lastName = lastName.trim();

                                            // These are the field values just read; they go to
                                            // register with the trimmed names and the untrimmed
                                            // confirm password.
                                            String email = SocialLoginScreen.this.email;
                                            String password = SocialLoginScreen.this.password;

                                            register(firstName, lastName, email, password, confirmPassword);

                                        }else
                                        {
                                            lastNameField.requestFocus();
                                            lastNameField.setError("Please insert valid last name");
                                        }


                                    }else
                                    {
                                        firstNameField.requestFocus();
                                        firstNameField.setError("Please insert valid first name");
                                    }


                                }else
                                {
                                    AppUtils.showErrorSnack("Password should be 8 digit length and should contain 1 numeric", passwordField);
                                }

                            }


                        }else
                        {
                                passwordField.setError("Password & Confirm Password doesn't match");
                                passwordField.requestFocus();
                                confirmPasswordField.setError("Password & Confirm Password doesn't match");
                        }

                    }else
                    {
                        emailField.setError("Please mention a valid Email address");
                        emailField.requestFocus();
                    }

                }

            }
        });

        return rootView;
    }


    /**
     * Requests first name, last name, email and id for the current Facebook token and sends the
     * reply to FacebookProfileCallback with this fragment. It does nothing when there is no
     * current token.
     */
    public final void requestFacebookProfile() {

        if (AccessToken.getCurrentAccessToken() != null) {
            GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookProfileCallback(this));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "first_name,last_name,email,id");
            request.setParameters(parameters);
            request.executeAsync();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    /**
     * Routes activity results. Request code 1 is the Google sign-in started in onCreateView; every
     * other code, including Facebook login results, goes to the Facebook callback manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {

                // getResult throws ApiException when Google sign-in fails or is cancelled. The
                // catch only logs the status code, so no registration happens in that case.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String strUsername = account.getGivenName();


                // String.valueOf turns a missing photo URI into the text "null", so the replace
                // below and the request still receive a non-null string.
                String strUserPhotoUrl = String.valueOf(account.getPhotoUrl());
                String strDisplayName = account.getDisplayName();

                String firstName = "";
                String lastName = "";
                // Splits the display name on whitespace, at most once. "Ana Maria Lopez" gives
                // first name Ana and last name "Maria Lopez". A single word such as "Cher" gives
                // only a first name and leaves the last name empty.
                String[] nameArray = strDisplayName.trim().split("\\s+", 2);
                Log.d("Length-->", "" + nameArray.length);
                if(nameArray.length == 2)
                {
                    firstName = nameArray[0];
                    lastName = nameArray[1];
                }
                else
                {
                    firstName = nameArray[0];
                }

                String strEmailId = account.getEmail();
                String strSocialId = account.getId();

                Log.d(logTag, "alex the login google username we have is "+strUsername);
                Log.d(logTag, "alex the login google email id  we have is "+strEmailId);
                Log.d(logTag, "alex the login google social id we have is "+strSocialId);
                Log.d(logTag, "alex the login google strUserPhotoUrl id we have is "+strUserPhotoUrl);
                Log.d(logTag, "alex the login google strDisplayName id we have is "+strDisplayName);

                progressDialog.dismiss();
                // Removes the literal "=s96-c" segment from the photo URL before passing it on.
                strUserPhotoUrl = strUserPhotoUrl.replace("=s96-c","");
                // Type "2" marks a Google sign-up; the LinkedIn path uses "3".
                registerSocialUser(firstName,lastName,strEmailId,strSocialId,strUserPhotoUrl,"2");

            } catch (ApiException e) {

                Log.d(logTag, "alex the signInResult: failed code=" + e.getStatusCode());



            }

        }else
        {

            // The Facebook login only completes when the manager receives this result, since
            // setFragment routes Facebook results to this fragment.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        }

    }

    /**
     * Fetches the member's primary contact handles with the access token. The raw reply and the
     * earlier profile values then go to the five-argument setUserLinkedinProfilePic.
     */
    public void loadLinkedInEmail(final String accessToken, final String socialIdValue, final String firstName, final String lastName)
    {
        String formatUrl = "https://api.linkedin.com/v2/clientAwareMemberHandles?q=members&projection=(elements*(primary,type,handle~))&oauth2_access_token=";
        String url = ApiHelper.buildUrl(progressDialog, formatUrl, accessToken);
        Request httpRequest = null;
        JSONObject jsonBody = new JSONObject();

        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequest = ApiHelper.setHeaderAndBuild("Authorization", accessToken, requestBuilder);

        Call call = httpClient.newCall(httpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException e) {
                ApiHelper.logError("alex the error on linkedin get in json is", e, logTag);
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onResponse(Response response) throws IOException {

                // Reads the whole body once as a string; the response body can't be read a second
                // time.
                final String responseStr = response.body().string();
                ApiHelper.logDebug("alex the response on linkedin get email address in json is", responseStr, logTag);

                setUserLinkedinProfilePic(accessToken,socialIdValue,firstName,lastName,responseStr);

            }
        });

    }

    /**
     * This five-argument overload extracts the email. It reads elements[0], then "handle~", then
     * "emailAddress", stores the result in the email field and continues to
     * loadLinkedInProfilePic. A missing key or an empty elements array throws JSONException, which
     * hides the spinner and ends the chain without registering the user.
     */
    public void setUserLinkedinProfilePic(final String accessToken, final String socialIdValue, final String firstName, final String lastName, String responseStr)
    {
        ApiHelper.logDebug("alex the response on setUserLinkedinProfilePic get in json is", responseStr, logTag);
        try
        {
            JSONObject jsonObject = new JSONObject(responseStr);
            JSONArray jsonArray = jsonObject.getJSONArray("elements");
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            JSONObject jsonObject5 = jsonObject1.getJSONObject("handle~");
            email = jsonObject5.getString("emailAddress");

            // The email passed on is the field that was just assigned.
            loadLinkedInProfilePic(accessToken, socialIdValue, firstName, lastName, email);

        }catch (JSONException e)
        {
            if(progressDialog.isShowing())
                progressDialog.dismiss();
            ApiHelper.logError("alex the json error setUserLinkedinProfilePic we have is ", e, logTag);
        }

    }

    /**
     * Asks LinkedIn for the profile picture's display-image streams. The reply goes to the
     * six-argument setUserLinkedinProfilePic, which picks an image and registers the user.
     */
    public void loadLinkedInProfilePic(final String accessToken, final String socialIdValue, final String firstName, final String lastName,final String email)
    {
        String formatUrl = "https://api.linkedin.com/v2/me?projection=(id,profilePicture(displayImage~:playableStreams))&oauth2_access_token=";
        String url = ApiHelper.buildUrl(progressDialog, formatUrl, accessToken);
        Request httpRequest = null;
        JSONObject jsonBody = new JSONObject();
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        httpRequest = ApiHelper.setHeaderAndBuild("Authorization", accessToken, requestBuilder);

        Call call = httpClient.newCall(httpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException e) {
                ApiHelper.logError("alex the error on linkedin get in json is", e, logTag);
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onResponse(Response response) throws IOException {

                final String responseStr = response.body().string();
                ApiHelper.logDebug("alex the response on linkedin get in json is", responseStr, logTag);
                // The argument count selects the six-argument overload. The order here (first
                // name, last name, social id, email, token, reply) must match that overload's
                // parameter list.
                setUserLinkedinProfilePic(firstName,lastName,socialIdValue,email,accessToken,responseStr);

            }
        });

    }


    /**
     * Follows profilePicture, then displayImage~, then elements, and takes element min(2, length -
     * 1). With four sizes that is index 2, with one size index 0, and with none index -1, which
     * throws. Any JSONException still registers the user, only with a null image URL.
     */
    public void setUserLinkedinProfilePic(String firstName, String lastName, String socialIdValue, String email, String accessToken, String responseStr)
    {
        ApiHelper.logDebug("alex the response on setUserLinkedinProfilePic get in json is", responseStr, logTag);


        try
        {
            JSONObject jsonObject = new JSONObject(responseStr);
            JSONObject jsonObject1 = jsonObject.getJSONObject("profilePicture");
            JSONObject jsonObject2 = jsonObject1.getJSONObject("displayImage~");
            JSONArray jsonArray = jsonObject2.getJSONArray("elements");
            JSONObject jsonObject3 = jsonArray.getJSONObject(Math.min(2, jsonArray.length() - 1));
            JSONArray jsonArray1 = jsonObject3.getJSONArray("identifiers");
            JSONObject jsonObject4 = jsonArray1.getJSONObject(0);
            String imageUrl = jsonObject4.getString("identifier");
            // Stored in the field before registerSocialUser, which assigns it again from the same
            // value.
            socialId = socialIdValue;
            Log.d(logTag, "alex the response linkedin strEmailID is "+this.email);
            Log.d(logTag, "alex the response linkedin strSocialID is "+socialId);

            // Type "3" marks a LinkedIn sign-up.
            registerSocialUser(firstName,lastName,email,socialIdValue,imageUrl,"3");
            Log.d(logTag, "alex the linkedin image url we have is "+imageUrl);


        }catch (JSONException e)
        {
            ApiHelper.logError("alex the linkedin json error is ", e, logTag);
            registerSocialUser(firstName,lastName,email,socialIdValue,null,"3");
        }



    }

    /**
     * Posts a multipart social sign-up form to the socialsignup endpoint. It also sets socialId,
     * email and the fixed password "social_login"; signInWithFirebase later receives email and
     * password from the image dialog's No button.
     */
    public void registerSocialUser(String firstName,String lastName,String email, String socialId, final String imageUrl, String signupType)
    {
        String url = ApiHelper.buildUrl(progressDialog, "https://portal.example/API/V2/", "socialsignup");
        JSONObject jsonBody = new JSONObject();
        Request httpRequest = null;
        Log.d(logTag, "alex the request parameter we get in register json is"+firstName+" and "+lastName);

        this.socialId = socialId;
        this.email = email;
        password = "social_login";

        MultipartBuilder builder = new MultipartBuilder();
        builder.type(MultipartBuilder.FORM);
        builder.addFormDataPart("first_name", firstName);
        builder.addFormDataPart("last_name", lastName);
        builder.addFormDataPart("user_email", email);
        builder.addFormDataPart("social_id", socialId);
        // The picture itself is not sent here. A status of "0" and an empty value are posted, and
        // imageUrl goes only to SocialLoginCallback.
        builder.addFormDataPart("social_profile_pic_status", "0");
        builder.addFormDataPart("social_profile_pic", "");
        // signupType tells the providers apart: "2" for Google and "3" for LinkedIn in the calls
        // made in this class.
        builder.addFormDataPart("type",signupType);
        RequestBody body = builder.build();


        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.method("POST", body);
        httpRequest = requestBuilder.build();


        Call call = httpClient.newCall(httpRequest);
        // SocialLoginCallback handles the reply; it receives this fragment and the image URL.
        call.enqueue(new SocialLoginCallback(SocialLoginScreen.this,imageUrl));
    }

    /**
     * Fetches the user's profile, sending the accessToken field as the Token header.
     * UserDetailsRunnable handles the reply on the UI thread. A failure is only logged, so the
     * spinner is not hidden here.
     */
    public void fetchUserProfile()
    {
        String url = ApiHelper.buildUrl("https://portal.example/API/V2/", "getProfile");
        Request httpRequest;

        OkHttpClient httpClient = ApiHelper.newHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token",accessToken);
        httpRequest = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", requestBuilder);

        Call call = httpClient.newCall(httpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request httpRequest, IOException e) {

                ApiHelper.logError("alex the error we get in user profile json is", e, logTag);

            }

            @Override
            public void onResponse(Response response) throws IOException {

                final String profileResponse = response.body().string();
                Log.d(logTag, "alex the response we get in user profile json is" + profileResponse);

                // The OkHttp callback runs on a background thread, so the result is posted to the
                // UI thread. This needs the fragment to still be attached, because getActivity()
                // is called at this point.
                getActivity().runOnUiThread(new UserDetailsRunnable(SocialLoginScreen.this, profileResponse));

            }
        });

    }


    /**
     * Shows a dialog that previews the social picture at imageUrl. When Picasso delivers the
     * bitmap, it is saved to the media store and imageUri is set. Yes then uploads that image, or
     * fetches the profile if no image was saved. No signs in to Firebase with the stored email and
     * password under page status "1" and signs out of Google.
     */
    public void showProfileImageDialog(String imageUrl) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_social_upload_image);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final ImageView strImageUrl_01 = (ImageView) dialog.findViewById(R.id.imageViewSocialPic);
        ImageView closeDialogImage  =(ImageView)dialog.findViewById(R.id.imageViewCloseDialog);

        closeDialogImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });

        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                strImageUrl_01.setImageBitmap(bitmap);
                Drawable mDrawable = strImageUrl_01.getDrawable();
                // Saving the bitmap here is what enables the upload path behind the Yes button.
                imageUri = saveImageToUri(context,bitmap);

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // Picasso keeps only a weak reference to a Target, so storing it as the view's tag keeps
        // it alive until the image loads.
        strImageUrl_01.setTag(target);

        Picasso imageLoader = Picasso.with(context);
        RequestCreator requestCreator = imageLoader.load(imageUrl);
        // The same placeholder is used while loading and on error. onBitmapFailed does nothing, so
        // on error imageUri keeps whatever value it had before.
        requestCreator.placeholder(R.drawable.no_image_found_holder);
        requestCreator.error(R.drawable.no_image_found_holder);
        requestCreator.into(target);

        Button yesButton = (Button)dialog.findViewById(R.id.btnYes);
        Button noButton = (Button) dialog.findViewById(R.id.btnNo);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(imageUri != null)
                {
                    //uploading that image which was fetched from social
                    new ProfileImageUploadTask().execute();
                }else
                {
                    // The click already runs on the UI thread, so this runnable executes
                    // immediately.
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
            public void onClick(View view)
            {
                // Page status "1" sends the user to the mobile-number screen after Firebase
                // sign-in succeeds.
                signInWithFirebase(email,password,"1");

                if(googleSignInClient != null)
                {
                    googleSignInClient.signOut();
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Inserts the bitmap into the media store under the title "IMG" followed by the current date
     * as text. It returns the URI string that insertImage reports, parsed as a Uri.
     */
    public Uri saveImageToUri(Context context, Bitmap bitmap)
    {

        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG" + date, null);
        return Uri.parse(path);

    }


    /**
     * Posts the form sign-up as multipart data to the signup endpoint. RegisterResponseCallback
     * handles the reply and receives the first name.
     */
    public void register(String firstName, String lastName, String email,String password,String confirmPassword)
    {

        String url = ApiHelper.buildUrl(progressDialog, "https://portal.example/API/V2/", "signup");
        Request httpRequest = null;

        // An empty stored token selects the request variant below that has no Token header; a
        // non-empty token is added as that header.
        String authToken = sessionManager.getValue("token");
        JSONObject jsonBody = new JSONObject();
        Log.d(logTag, "alex the request parameter we get in register json is" + firstName + " and " + lastName);

        MultipartBuilder builder = new MultipartBuilder();
        builder.type(MultipartBuilder.FORM);
        builder.addFormDataPart("first_name", firstName);
        builder.addFormDataPart("last_name", lastName);
        builder.addFormDataPart("user_email", email);
        builder.addFormDataPart("user_status", "1");
        builder.addFormDataPart("password", password);
        builder.addFormDataPart("confirm_password", confirmPassword);

        RequestBody body = builder.build();

        final String firstNameFinal = firstName;
        Callback callback = new RegisterResponseCallback(SocialLoginScreen.this, firstNameFinal);

        OkHttpClient httpClient = new OkHttpClient();

        if (authToken.equals(""))
        {
            Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
            requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
            requestBuilder.method("POST", body);
            httpRequest = requestBuilder.build();


        } else
        {
            Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
            requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
            requestBuilder.header("Token", authToken);
            requestBuilder.method("POST", body);
            httpRequest = requestBuilder.build();

        }


        Call call = httpClient.newCall(httpRequest);
        call.enqueue(callback);

    }


    /**
     * Uploads the saved social picture in three steps. onPreExecute runs on the UI thread, builds
     * the upload URL and shows the spinner. doInBackground resolves imageUri to a file and posts
     * it synchronously. onPostExecute runs on the UI thread, hides the spinner and handles the
     * reply.
     */
    public class ProfileImageUploadTask extends AsyncTask {

        public String imageName = "";
        public String imageExtension = "";
        public String imageMimeType = "";
        /**
         * Set in onPreExecute, which always runs before doInBackground, so the URL is ready when
         * the request is built.
         */
        public String imageUploadUrl;
        public String imagePath = "";

        @Override
        public Object doInBackground(Object[] objects) {


            File fileToUpload = null;
            if (imageUri != null) {
                // The upload name is the current time in milliseconds plus ".png"; for example
                // 1234567890123 becomes 1234567890123.png.
                imageName = String.valueOf(System.currentTimeMillis());
                Log.d(logTag, "alex the background request parameter image name is  " + imageName);

                imagePath = imageUri.toString();

                Log.d(logTag, "alex the background request parameter image uri path is  " + imagePath);

                imageExtension = ".png";

                // Resolves a media-store URI to a filesystem path through the DATA column. If the
                // query returns no cursor, the URI's own path is used instead.
                Cursor cursor = getActivity().getContentResolver().query(imageUri, null, null, null, null);
                String strFilePath = "";
                if (cursor == null) {
                    strFilePath = imageUri.getPath();
                } else {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    strFilePath = cursor.getString(idx);
                    cursor.close();
                }

                File imageFile = new File(strFilePath);
                long sizeAllowed = 1024;
                // The value returned here is only logged; the upload goes ahead whatever it is.
                int fileSizeInBytes = ApiHelper.fileSize(imageFile, sizeAllowed);
                Log.d(logTag, "alex the background request image inside we get n source file is " + imageFile);
                Log.d(logTag, "alex the background request image inside we get n source size file is " + fileSizeInBytes);
                fileToUpload = imageFile;


                imageMimeType = ".png";
                Log.d(logTag, "alex the background request parameter image mime type is  " + imageMimeType);
            }


            MultipartBuilder builder = new MultipartBuilder();
            builder.type(MultipartBuilder.FORM);
            // The file goes in picture1 under the timestamp name, and picture2 and picture3 are
            // sent as "0".
            builder.addFormDataPart("picture1", imageName + imageExtension,
                    RequestBody.create(MediaType.parse(imageMimeType), fileToUpload));
            builder.addFormDataPart("picture2", "0");
            builder.addFormDataPart("picture3", "0");
            RequestBody body = builder.build();


            System.out.println("alex the background body have is " + body.contentType());

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
            requestBuilder.header("Token", accessToken);
            requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
            Request request = ApiHelper.buildRequest(requestBuilder, imageUploadUrl, "POST", body);

            String responseStr = null;
            try {


                // Runs synchronously on the fragment's shared httpClient. This is allowed because
                // doInBackground runs off the main thread.
                Response response = httpClient.newCall(request).execute();

                System.out.println("alex the background upload image response is " + response);


                // A non-2xx reply is turned into an IOException, so it lands in the same catch and
                // the task returns null.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }

                responseStr = response.body().string();


            } catch (FileNotFoundException e) {
                e.printStackTrace();
                System.out.println("alex the error in response is " + e);
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("alex the error in io exception response is " + e);
            }

            // Null means the request failed; onPostExecute then only hides the spinner.
            return responseStr;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            String responseStr = (String) o;
            System.out.println("alex the response on image upload have " + responseStr);

            progressDialog.dismiss();

            if (responseStr != null) {

                Log.d(logTag, "alex the response we get in mobile json is" + responseStr);

                try {
                    // The reply must contain both message and success. A missing key throws, the
                    // exception is ignored, and the sign-out and refresh are skipped.
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String strMessage = jsonObject.getString("message");
                    String strSuccess = jsonObject.getString("success");

                    // Once the reply parses, the Google session is ended and RefreshRunnable runs.
                    // onPostExecute is already on the UI thread, so runOnUiThread runs it at once.
                    googleSignInClient.signOut();
                    getActivity().runOnUiThread(new RefreshRunnable(SocialLoginScreen.this));

                } catch (JSONException e) {

                }

            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();


            imageUploadUrl = ApiHelper.buildUrl("https://portal.example/API/V2/", "upload_profilePicture");

            progressDialog.show();

            System.out.println("alex the upload Image path is " + imageUri);

        }
    }


    /**
     * Signs in to Firebase with the given credentials and opens the screen that matches
     * strPageStatus. If sign-in fails, it tries to create that user instead through
     * FirebaseRegisterListener, which receives the same status.
     */
    public void signInWithFirebase(final String strEmail, final String strPassword, final String strPageStatus)
    {
        progressDialog.show();

        ApiHelper.logDebug("alex the signInWithFirebaseAuth  strEmail ", strEmail, logTag);
        Log.d(logTag, "alex the signInWithFirebaseAuth strPageStatus "+strPageStatus);

        // Firebase is only tried when the email is neither empty nor the literal text "null",
        // which is what String.valueOf produces for a missing value.
        if(!strEmail.equals("") && !strEmail.equals("null"))
        {

            firebaseAuth.signInWithEmailAndPassword(strEmail, strPassword)
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // Sign in success: open the screen that matches the page status
                                Log.d(logTag, "signInWithEmail:success");

                                firebaseAuth.getCurrentUser();
                                if(progressDialog.isShowing())
                                    progressDialog.dismiss();


                                // Page statuses map to screens: "1" mobile number, "2" location,
                                // "3" profile image upload, "4" user registration, "5" home. Only
                                // "1" leaves the current activity running; the others finish it.
                                // Any other value hides the spinner and opens nothing.
                                if (strPageStatus.equals("1")) {
                                    Intent intent = new Intent(context, MainMobileNumberActivity.class);
                                    // CLEAR_TOP removes the activities above an existing instance
                                    // of the target. The scene transition is only used on Lollipop
                                    // and later, where
                                    // ActivityOptions.makeSceneTransitionAnimation exists.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SocialLoginScreen.this.getActivity()).toBundle());
                                    } else {

                                        startActivity(intent);
                                    }

                                } else if (strPageStatus.equals("2")) {
                                    Intent intent = new Intent(context, MainAllowLocationMapActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SocialLoginScreen.this.getActivity()).toBundle());
                                    } else {
                                        startActivity(intent);
                                    }

                                    getActivity().finish();

                                } else if (strPageStatus.equals("3")) {
                                    Intent intent = new Intent(context, MainUploadProfileImageActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SocialLoginScreen.this.getActivity()).toBundle());
                                    } else {
                                        startActivity(intent);
                                    }
                                    getActivity().finish();
                                } else if (strPageStatus.equals("4")) {
                                    Intent intent = new Intent(context, MainRegisterUserActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SocialLoginScreen.this.getActivity()).toBundle());
                                    } else {
                                        startActivity(intent);
                                    }

                                    getActivity().finish();
                                } else if (strPageStatus.equals("5")) {
                                    Intent intent = new Intent(context, MainHomePageActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SocialLoginScreen.this.getActivity()).toBundle());
                                    } else {
                                        startActivity(intent);
                                    }
                                    getActivity().finish();
                                }

                            } else {
                                // Sign in failed: create the user with the same email and password
                                Log.w(logTag, "signInWithEmail:failure", task.getException());

                                // Creates the account with the same email and password, so a
                                // social user coming through the image dialog gets a Firebase
                                // account with the fixed password set in registerSocialUser.
                                firebaseAuth.createUserWithEmailAndPassword(strEmail, strPassword).addOnCompleteListener(getActivity(), new FirebaseRegisterListener(SocialLoginScreen.this,strEmail,strPassword,strPageStatus));

                            }
                        }
                    });

        }else
        {
            // Without a usable email, the Facebook session is logged out, stored preferences are
            // cleared and an error is shown on the first-name field.
            LoginManager.getInstance().logOut();
            sessionManager.clear();
            AppUtils.showErrorSnack("Email Id not found with this account,Please enter account which has email verified",firstNameField);
        }


    }

}
