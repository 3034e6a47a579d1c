/*
 * Parses a user-details JSON response and refreshes an image strip on screen. run reads the
 * top-level "data" object and "other_pictures" array. It then rebuilds the shared images list from
 * each entry's picture path, prefixed with the backend base, notifies imageAdapter, and shows the
 * heading and the list. An empty array hides both. Because it touches views, it has to run on the
 * UI thread, and imageAdapter must be backed by this same images list for the notify to show the
 * new items.
 */
package app.interest;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.ImageItem;

  // Runnable for parsing response and updating images
  public class OtherPicturesParser implements Runnable {
    public final SwipeDeckAdapter adapter;
    public final String response;
    public final ArrayList<ImageItem> images;
    public final ImageListAdapter imageAdapter;
    public final TextView textView;
    public final RecyclerView recyclerView;

    public OtherPicturesParser(final SwipeDeckAdapter adapter, final String response, final ArrayList<ImageItem> images, 
                         final ImageListAdapter imageAdapter, final TextView textView, final RecyclerView recyclerView) {
      this.adapter = adapter;
      this.response = response;
      this.images = images;
      this.imageAdapter = imageAdapter;
      this.textView = textView;
      this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
      try {
        final JSONObject jsonResponse = new JSONObject(response);
        final JSONObject data = jsonResponse.getJSONObject("data");
        final JSONArray otherImagesJson = jsonResponse.getJSONArray("other_pictures");
        final String imageUrl = "http://backend.example/" + data.getString("picture1");
        if (otherImagesJson.length() > 0) {
          // The list is cleared only when replacement pictures exist, so an empty response never
          // wipes the current images.
          images.clear();
          for (int i = 0; i < otherImagesJson.length(); i++) {
            final String imagePath = otherImagesJson.getJSONObject(i).getString("picture");
            final String fullImageUrl = "http://backend.example/" + imagePath;

            final ImageItem imageItem = new ImageItem(fullImageUrl);
            images.add(imageItem);
          }
          imageAdapter.notifyDataSetChanged();
          textView.setText("Other Images");
          textView.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.VISIBLE);
        } else {
          recyclerView.setVisibility(View.GONE);
          textView.setVisibility(View.GONE);
        }
      } catch (JSONException e) {
        // Malformed JSON, or a missing data, other_pictures or picture1 key, aborts before the
        // list changes; the error is logged and the views keep their state.
        Log.d(adapter.logTag, "sam the json error we get user image details json is" + e);
      }
    }
  }
