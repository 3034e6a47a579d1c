/*
 * Parses the "results" array of a nearby-search JSON reply into one string map per place. Places
 * are added one at a time, so an error partway through still returns the places read before it.
 */
package app.media;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Places nearby-search answer into one map per place, with the keys place_name, vicinity, lat, lng and
 * place_id that the map screens draw their markers from. An answer that is not such JSON gives an empty list.
 */
public class PlacesJsonParser {
    public String logTag = "PlacesJsonParser";

    public List<HashMap<String, String>> parse(String jsonData) {
        List<HashMap<String, String>> placesList = new ArrayList<>();
        try {
            // A reply without "results", or text that is not JSON, throws here, and the empty list
            // is returned.
            JSONArray results = new JSONObject(jsonData).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject place = results.getJSONObject(i);
                // geometry.location and place_id are required: a place missing either one ends the
                // loop, but the places already read are kept.
                JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
                HashMap<String, String> placeMap = new HashMap<>();
                // optString gives "" for a missing name or vicinity, so those two fields never
                // stop the parse.
                placeMap.put("place_name", place.optString("name"));
                placeMap.put("vicinity", place.optString("vicinity"));
                // getString turns the numeric coordinates into their decimal text.
                placeMap.put("lat", location.getString("lat"));
                placeMap.put("lng", location.getString("lng"));
                placeMap.put("place_id", place.getString("place_id"));
                placesList.add(placeMap);
            }
        } catch (JSONException e) {
            Log.d(logTag, "the nearby places json error is " + e);
        }
        return placesList;
    }
}
