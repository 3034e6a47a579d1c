/*
 * Handles the asynchronous reply to a profile request on OkHttp's callback thread. The constructor
 * only stores the fragment, the views and layouts of a profile screen, and the user's id, name,
 * photo URL and label. A failure is just logged. A response body is read, logged and handed,
 * together with most of the stored views, to a ProfileDetailsUpdater that is posted to the UI
 * thread, where views may be changed.
 */
package app.interest;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorneto.Activity.MainWhoLikeYouProfileListActivity;

import common.util.ApiHelper;

import java.io.IOException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class ProfileCallback implements Callback {

    /**
     * Supplies logTag for logging and context, which must be a MainWhoLikeYouProfileListActivity
     * for the UI-thread hand-off to work.
     */
    public final ProfileFragment fragment;
    public final TextView nameView;
    public final TextView ageView;
    public final TextView heightView;
    public final TextView weightView;
    public final TextView bodyTypeView;
    public final TextView ethnicityView;
    public final TextView religionView;
    public final TextView educationView;
    public final TextView occupationView;
    public final TextView incomeView;
    public final TextView smokingView;
    public final TextView drinkingView;
    public final TextView maritalView;
    public final TextView childrenView;
    public final TextView aboutView;
    public final LinearLayout nameLayout;
    public final LinearLayout ageLayout;
    public final LinearLayout heightLayout;
    public final LinearLayout weightLayout;
    public final LinearLayout bodyTypeLayout;
    public final LinearLayout ethnicityLayout;
    public final LinearLayout religionLayout;
    public final LinearLayout educationLayout;
    public final LinearLayout occupationLayout;
    /**
     * These identity values are passed on unchanged to ProfileDetailsUpdater.
     */
    public final String userId;
    public final String userName;
    public final String photoUrl;
    public final String profileLabel;
    public final TextView interestsView;
    public final TextView locationView;
    public final TextView statusView;
    public final TextView lastSeenView;

    public ProfileCallback(ProfileFragment fragment, TextView nameView, TextView ageView, TextView heightView, TextView weightView, TextView bodyTypeView, TextView ethnicityView, TextView religionView, TextView educationView, TextView occupationView, TextView incomeView, TextView smokingView, TextView drinkingView, TextView maritalView, TextView childrenView, TextView aboutView, LinearLayout nameLayout, LinearLayout ageLayout, LinearLayout heightLayout, LinearLayout weightLayout, LinearLayout bodyTypeLayout, LinearLayout ethnicityLayout, LinearLayout religionLayout, LinearLayout educationLayout, LinearLayout occupationLayout, String userId, String userName, String photoUrl, String profileLabel, TextView interestsView, TextView locationView, TextView statusView, TextView lastSeenView) {
        this.fragment = fragment;
        this.nameView = nameView;
        this.ageView = ageView;
        this.heightView = heightView;
        this.weightView = weightView;
        this.bodyTypeView = bodyTypeView;
        this.ethnicityView = ethnicityView;
        this.religionView = religionView;
        this.educationView = educationView;
        this.occupationView = occupationView;
        this.incomeView = incomeView;
        this.smokingView = smokingView;
        this.drinkingView = drinkingView;
        this.maritalView = maritalView;
        this.childrenView = childrenView;
        this.aboutView = aboutView;
        this.nameLayout = nameLayout;
        this.ageLayout = ageLayout;
        this.heightLayout = heightLayout;
        this.weightLayout = weightLayout;
        this.bodyTypeLayout = bodyTypeLayout;
        this.ethnicityLayout = ethnicityLayout;
        this.religionLayout = religionLayout;
        this.educationLayout = educationLayout;
        this.occupationLayout = occupationLayout;
        this.userId = userId;
        this.userName = userName;
        this.photoUrl = photoUrl;
        this.profileLabel = profileLabel;
        this.interestsView = interestsView;
        this.locationView = locationView;
        this.statusView = statusView;
        this.lastSeenView = lastSeenView;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // No retry and nothing shown on screen; the profile views keep their current contents.
        ApiHelper.logError("mira the error we get in json is", e, fragment.logTag);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // body().string() reads the whole body into memory and can be called only once per
        // response, so the text is kept in responseJson for both the log and the updater.
        String responseJson = response.body().string();
        // After logging, the next step casts context to MainWhoLikeYouProfileListActivity, which
        // throws ClassCastException for any other context. It posts the update because view
        // changes must happen on the UI thread. The arguments are matched by position to
        // ProfileDetailsUpdater's constructor, whose order differs from this class's field order.
        ApiHelper.logDebug("mira the response about user we get in json is", responseJson, fragment.logTag);
        ((MainWhoLikeYouProfileListActivity) fragment.context).runOnUiThread(new ProfileDetailsUpdater(fragment, responseJson, userId, ethnicityLayout, userName, religionLayout, interestsView, photoUrl, locationView, educationLayout, profileLabel, statusView, occupationLayout, weightLayout, religionView, ethnicityView, bodyTypeLayout, heightLayout, bodyTypeView, ageLayout, ageView, heightView, nameLayout, childrenView, educationView, smokingView, occupationView, drinkingView, incomeView, maritalView, lastSeenView));
    }
}
