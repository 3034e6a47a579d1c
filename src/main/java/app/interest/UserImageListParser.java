/*
 * Parses the user image reply on the UI thread and refreshes the other-images section. Each entry
 * of the top-level "other_pictures" array has its "picture" path appended to a fixed base URL and
 * is added to images, after which the adapter is notified and the title and list are shown; an
 * empty array hides both instead.
 */
package app.interest;

import common.util.ApiHelper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.ImageItem;

public class UserImageListParser implements Runnable {
    public final ProfileFragment owner;
    public final String json;
    public final ArrayList images;
    public final ImageListAdapter adapter;
    public final TextView titleView;
    public final RecyclerView recyclerView;

    public UserImageListParser(ProfileFragment owner, String json, ArrayList images, ImageListAdapter adapter, TextView titleView, RecyclerView recyclerView) {
        this.owner = owner;
        this.json = json;
        this.images = images;
        this.adapter = adapter;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        try {
            JSONObject responseObject = new JSONObject(this.json);
            JSONObject itemObject = responseObject.getJSONObject("data");
            // "other_pictures" sits at the top level beside "data"; if either is missing a
            // JSONException is raised and only logged.
            JSONArray itemMulti = responseObject.getJSONArray("other_pictures");
            String apiUrl = "http://portal.app.example/";
            String profilePath = itemObject.getString("picture1");
            String profilePicture = apiUrl + profilePath;
            int requiredImages = itemMulti.length();
            // images is cleared only when new pictures arrive; with none, the old items remain in
            // the list while the views are hidden.
            if (requiredImages > 0) {
                this.images.clear();

                for (int i = 0; i < itemMulti.length(); ++i) {
                    // Example: a path "a/b.jpg" becomes the base URL followed directly by
                    // "a/b.jpg", with no separator added.
                    String url = "http://portal.app.example/" + itemMulti.getJSONObject(i).getString("picture");
                    ImageItem item = new ImageItem(url);
                    this.images.add(item);
                }

                this.adapter.notifyDataSetChanged();
                this.titleView.setText("Other Images");
                this.titleView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.VISIBLE);
            } else {
                this.recyclerView.setVisibility(View.GONE);
                this.titleView.setVisibility(View.GONE);
            }
        } catch (JSONException exception) {
            // On a JSON error the section's views keep their earlier state.
            ApiHelper.logError("robin the json error we get user image details json is", exception, UserImageListParser.this.owner.logTag);
        }

    }
}
