/*
 * Receives the response of a profile request for the swipe deck and hands its body to
 * ProfileBinder on the UI thread. The constructor only stores the adapter, the views and layouts
 * to fill, and four text values. onResponse reads the body on the OkHttp callback thread and
 * passes these references, in ProfileBinder's argument order rather than field order, to a
 * runnable posted through the owner's activity. A failure is only logged, so the views keep
 * whatever they showed before.
 */
package app.interest;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorneto.Activity.MainMatchProfileListActivity;

import common.util.ApiHelper;

import java.io.IOException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Profile details callback in swipe deck
 */
public class ProfileResponseCallback
        implements Callback
{
    /**
     * Supplies the log tag and the context; the context must be a MainMatchProfileListActivity for
     * onResponse's cast to succeed.
     */
    public final SwipeDeckAdapter owner;

    public final TextView nameView;
    public final TextView ageView;
    public final TextView heightView;
    public final TextView bodyTypeView;
    public final TextView ethnicityView;
    public final TextView religionView;
    public final TextView educationView;
    public final TextView occupationView;
    public final TextView incomeView;
    public final TextView maritalView;
    public final TextView childrenView;
    public final TextView smokingView;
    public final TextView drinkingView;
    public final TextView aboutView;
    public final TextView locationView;

    /**
     * These are containers that ProfileBinder fills; this class never touches them itself.
     */
    public final LinearLayout layoutPhotos;
    public final LinearLayout layoutHobbies;
    public final LinearLayout layoutInterests;
    public final LinearLayout layoutLanguages;
    public final LinearLayout layoutPersonality;
    public final LinearLayout layoutLifestyle;
    public final LinearLayout layoutFamily;
    public final LinearLayout layoutCareer;
    public final LinearLayout layoutContact;
    /**
     * These are plain text values from the caller, passed through unchanged to ProfileBinder.
     */
    public final String hobbiesText;
    public final String languagesText;
    public final String religionText;
    public final String aboutText;
    /**
     * These four take the constructor's last four TextView arguments, in order.
     */
    public final TextView extraViewA;
    public final TextView extraViewB;
    public final TextView extraViewC;
    public final TextView extraViewD;

    //constructor
    public ProfileResponseCallback(
            SwipeDeckAdapter adapter,
            TextView nameTextView, TextView ageTextView, TextView heightTextView, TextView bodyTextView,
            TextView ethnicityTextView, TextView religionTextView, TextView educationTextView, TextView occupTextView,
            TextView incomeTextView, TextView maritalTextView, TextView childrenTextView, TextView smokingTextView, TextView drinkingTextView, TextView aboutTextView, TextView locationTextView, LinearLayout photosLayout, LinearLayout hobbiesLayout, LinearLayout interestLayout, LinearLayout languagesLayout, LinearLayout personalityLayout, LinearLayout lifestyleLayout, LinearLayout familyLayout, LinearLayout careerLayout, LinearLayout contactLayout, String hobbies, String languages, String religion, String about, TextView ageTextView2, TextView heightTextView2, TextView educTextView2, TextView occupTextView2)
    {
        owner = adapter;
        nameView = nameTextView;
        ageView = ageTextView;
        heightView = heightTextView;
        bodyTypeView = bodyTextView;
        ethnicityView = ethnicityTextView;
        religionView = religionTextView;
        educationView = educationTextView;
        occupationView = occupTextView;
        incomeView = incomeTextView;
        maritalView = maritalTextView;
        childrenView = childrenTextView;
        smokingView = smokingTextView;
        drinkingView = drinkingTextView;
        aboutView = aboutTextView;
        locationView = locationTextView;

        layoutPhotos = photosLayout;
        layoutHobbies = hobbiesLayout;
        layoutInterests = interestLayout;
        layoutLanguages = languagesLayout;
        layoutPersonality = personalityLayout;
        layoutLifestyle = lifestyleLayout;
        layoutFamily = familyLayout;
        layoutCareer = careerLayout;
        layoutContact = contactLayout;
        hobbiesText = hobbies;
        languagesText = languages;
        religionText = religion;
        aboutText = about;
        extraViewA = ageTextView2;
        extraViewB = heightTextView2;
        extraViewC = educTextView2;
        extraViewD = occupTextView2;
    }

    @Override
    public void onFailure(Request request, IOException ex)
    {
        // No dialog or view is updated here; only the exception is logged.
        ApiHelper.logError("morgan the error we get in json is", ex, owner.logTag);
    }

    /**
     * The HTTP status is not checked, so any body, including an error response, is logged and
     * handed to ProfileBinder.
     */
    @Override
    public void onResponse(Response response)
            throws IOException
    {
        // string() reads the whole body once on this background thread. It cannot be read again,
        // and views may only be changed after posting to the UI thread.
        String body = response.body().string();//get the response for the partner user to show in profile


        //log the profile response
        ApiHelper.logDebug("morgan the response about user we get in json is", body, owner.logTag);

        //bind the profile on the main thread
        ((MainMatchProfileListActivity) owner.context).runOnUiThread(new ProfileBinder(owner, body, hobbiesText, layoutLifestyle, languagesText, layoutFamily, extraViewA, religionText, extraViewB, layoutCareer, aboutText, extraViewC, layoutContact, layoutLanguages, educationView, religionView, layoutPersonality, layoutInterests, ethnicityView, layoutHobbies, ageView, heightView, layoutPhotos, aboutView, occupationView, childrenView, incomeView, smokingView, maritalView, drinkingView, extraViewD));
    }
}
