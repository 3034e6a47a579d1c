/*
 * Decides where a user goes once their profile has been fetched. On success it saves the first
 * name and a picture URL in the session, then calls signInWithFirebase with a step code from "1"
 * to "5" based on which profile fields are filled. Otherwise it returns to MainLoginActivity and
 * finishes the current activity. It runs on the UI thread with the JSON reply, and takes
 * credentials and session state from SocialLoginScreen.
 */
package app.login;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lorneto.Activity.MainLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.ApiHelper;

public class UserDetailsRunnable implements Runnable {
    public final SocialLoginScreen owner;
    public final String json;

    public UserDetailsRunnable(SocialLoginScreen socialLoginScreen, String json) {
        this.owner = socialLoginScreen;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getString("success").equals("1")) {
                // Every field below is read with getString, which throws if the key is absent. A
                // reply missing any one of them therefore skips both the session writes and the
                // sign-in.
                JSONObject data = jsonObject.getJSONObject("data");
                String userId = data.getString("user_id");
                String hometown = data.getString("hometown");
                String firstName = data.getString("user_first_name");
                String lastName = data.getString("user_last_name");
                String birthdate = data.getString("user_birthdate");
                String gender = data.getString("user_gender");
                String mobileNo = data.getString("user_mobileno");
                String drink = data.getString("drink");
                String smoke = data.getString("smoke");
                String height = data.getString("height");
                String lookingFor = data.getString("lookingFor");
                String profilePic = data.getString("profile_pic");
                String picture1 = data.getString("picture1");
                String latitude = data.getString("latitude");
                String socialId = data.getString("social_id");
                String socialProfilePic = data.getString("social_profile_pic");
                String firebaseId = data.getString("firebaseid");
                owner.sessionManager.putValue("userName", firstName);
                // The stored URL is built from picture1, not from profile_pic.
                String profilePicUrl = "http://portal.service.example/" + picture1;
                owner.sessionManager.putValue("profile_pic", profilePicUrl);
                Log.d(owner.logTag, "alex the response we get setUserProfileDetails strSocialID " + owner.socialId);
                // A field counts as missing when it holds the text "null" or is empty, and the
                // first missing one sets the code. A missing mobile number gives "1", latitude
                // gives "2" and picture1 gives "3". With all three present, an empty or "null"
                // lookingFor gives "4" and a filled one gives "5". For example, a mobile number
                // and latitude with picture1 as "null" yields "3".
                if (!mobileNo.equals("null")) {
                    if (!mobileNo.equals("")) {
                        if (!latitude.equals("null")) {
                            if (!latitude.equals("")) {
                                if (!picture1.equals("null")) {
                                    if (!picture1.equals("")) {
                                        if (lookingFor.equals("null")) {
                                            owner.signInWithFirebase(owner.email, owner.password, "4");
                                            return;
                                        } else if (!lookingFor.equals("")) {
                                            owner.signInWithFirebase(owner.email, owner.password, "5");
                                            return;
                                        } else {
                                            owner.signInWithFirebase(owner.email, owner.password, "4");
                                            return;
                                        }
                                    }
                                }
                                owner.signInWithFirebase(owner.email, owner.password, "3");
                                return;
                            }
                        }
                        owner.signInWithFirebase(owner.email, owner.password, "2");
                        return;
                    }
                }
                Log.d(owner.logTag, "alex the response we get without setUserProfileDetails strSocialID " + owner.socialId);
                owner.signInWithFirebase(owner.email, owner.password, "1");
                return;
            }
            // Any success value other than "1" lands here and sends the user back to the login
            // activity.
            Intent intent = new Intent(owner.context, MainLoginActivity.class);
            intent.addFlags(67108864);
            // Scene transitions need API 21, so older devices start the activity without one.
            if (Build.VERSION.SDK_INT >= 21) {
                owner.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(owner.getActivity()).toBundle());
            } else {
                owner.startActivity(intent);
            }
            owner.getActivity().finish();
        } catch (JSONException e) {
            ApiHelper.logError("alex the error in getuserdetailbyid json is", e, owner.logTag);
        }
    }
}
