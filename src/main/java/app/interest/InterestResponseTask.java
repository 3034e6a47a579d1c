/*
 * Parses a profile interest response, fills the owner fragment's eight category lists, then shows
 * the interest section as read-only and opens interestCardDialog. Nothing happens unless "success"
 * is "1". Every category follows one pattern: read the array, convert each item into an
 * InterestSubCategory appended to the owner's list, and notify that list's adapter once. When the
 * array is empty or absent, the category's list and layout are hidden instead. Any JSONException,
 * including one from a missing key, stops parsing at that point and is only logged, so later
 * categories and the final layout changes are skipped.
 */
package app.interest;

import android.util.Log;
import android.view.View;

import app.model.InterestSubCategory;
import common.util.ApiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Touches the owner's views directly, so it must run on the thread that owns them.
 */
public class InterestResponseTask implements Runnable {

    /**
     * Fragment whose lists, adapters and views are filled; every category block reads and writes
     * its fields.
     */
    public final ChatHostFragment owner;
    /**
     * Raw response text, logged in full before parsing.
     */
    public final String responseJson;

    public InterestResponseTask(ChatHostFragment owner, String responseJson) {
        this.owner = owner;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        JSONArray jsonArrayIndoor;
        JSONArray jsonArrayOutdoor;
        JSONArray jsonArrayAdventure;
        JSONArray jsonArrayArt;
        JSONArray jsonArrayMusic;
        JSONArray jsonArrayDance;
        JSONArray jsonArrayEntertainment;
        JSONArray jsonOtherArray;
        try {
            Log.d(owner.TAG, "mira the response setInterestViewResponse user id json is" + responseJson);
            // Malformed text throws here and ends in the catch below without any UI change.
            JSONObject jsonObject = new JSONObject(responseJson);
            // A missing success key throws as well.
            String success = jsonObject.getString("success");
            // Compared as a string, so a success of "0", or any other value, leaves the screen
            // untouched.
            if (success.equals("1")) {
                JSONObject interestObject = jsonObject.getJSONObject("data");
                // Key unwind_weekend feeds unwindWeekendEditText and unwind_day feeds
                // unwindWeekendDayEditText; the local variable names run the other way.
                String unwindWeekendDay = interestObject.getString("unwind_weekend");
                String unwindWeekend = interestObject.getString("unwind_day");
                // A JSON null comes back from getString as the text "null". Skipping it keeps that
                // word out of the field and leaves any earlier text there.
                if (!unwindWeekendDay.equals("null")) {
                    owner.unwindWeekendEditText.setText(unwindWeekendDay);
                }
                if (!unwindWeekend.equals("null")) {
                    owner.unwindWeekendDayEditText.setText(unwindWeekend);
                }
                // Unlike the other categories, this key is read without has(). A response lacking
                // "Indoor Sports" therefore throws and aborts all later steps, including showing
                // the dialog.
                jsonArrayIndoor = jsonObject.getJSONArray("Indoor Sports");
                if (jsonArrayIndoor.length() > 0) {
                    for (int i = 0; i < jsonArrayIndoor.length(); i++) {
                        // Every item must carry id, subcategory, icon1 and icon2. One missing
                        // field throws, leaving items already added in this loop in the list but
                        // not announced to the adapter.
                        JSONObject itemObject = jsonArrayIndoor.getJSONObject(i);
                        String indoorInterestId = itemObject.getString("id");
                        String indoorInterestName = itemObject.getString("subcategory");
                        String indoorInterestActiveImage = itemObject.getString("icon1");
                        String indoorInterestInActiveImage = itemObject.getString("icon2");
                        // Arguments go in as id, name, icon1, icon2. The click listeners later
                        // test icon1 for the unselected look and load icon2 for the selected one.
                        InterestSubCategory indoorItem = new InterestSubCategory(indoorInterestId, indoorInterestName, indoorInterestActiveImage, indoorInterestInActiveImage);
                        // Items are appended and the list is never cleared here, so running this
                        // task twice shows each entry twice.
                        owner.indoorSportsItems.add(indoorItem);

                    }

                    // One notify after the loop refreshes the whole list instead of one update per
                    // item.
                    owner.indoorSportsAdapter.notifyDataSetChanged();
                } else {
                    // An empty array hides both the list and the category layout, so no blank
                    // section remains.
                    owner.indoorSportsList.setVisibility(View.GONE);
                    owner.indoorLayout.setVisibility(View.GONE);
                }
                // From here each category is optional: it is checked with has() first, and a
                // missing key hides the section just like an empty array.
                if (jsonObject.has("Outdoor Sports")) {
                    jsonArrayOutdoor = jsonObject.getJSONArray("Outdoor Sports");
                    if (jsonArrayOutdoor.length() > 0) {
                        for (int i = 0; i < jsonArrayOutdoor.length(); i++) {
                            JSONObject itemObject = jsonArrayOutdoor.getJSONObject(i);
                            String indoorInterestId = itemObject.getString("id");
                            String indoorInterestName = itemObject.getString("subcategory");
                            String indoorInterestActiveImage = itemObject.getString("icon1");
                            String indoorInterestInActiveImage = itemObject.getString("icon2");
                            InterestSubCategory outdoorItem = new InterestSubCategory(indoorInterestId, indoorInterestName, indoorInterestActiveImage, indoorInterestInActiveImage);
                            owner.outdoorSportsItems.add(outdoorItem);

                        }

                        owner.outdoorSportsAdapter.notifyDataSetChanged();
                    } else {
                        owner.outdoorSportsList.setVisibility(View.GONE);
                        owner.outDoorLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Hides the same two views as the empty case, in the opposite order, which
                    // gives the same result.
                    owner.outDoorLayout.setVisibility(View.GONE);
                    owner.outdoorSportsList.setVisibility(View.GONE);
                }
                // Adventure items go through the same id, subcategory, icon1, icon2 conversion
                // into adventureItems.
                if (jsonObject.has("Adventure")) {
                    jsonArrayAdventure = jsonObject.getJSONArray("Adventure");
                    if (jsonArrayAdventure.length() > 0) {
                        for (int i = 0; i < jsonArrayAdventure.length(); i++) {
                            JSONObject itemObject = jsonArrayAdventure.getJSONObject(i);
                            String indoorInterestId = itemObject.getString("id");
                            String indoorInterestName = itemObject.getString("subcategory");
                            String indoorInterestActiveImage = itemObject.getString("icon1");
                            String indoorInterestInActiveImage = itemObject.getString("icon2");
                            InterestSubCategory outdoorItem = new InterestSubCategory(indoorInterestId, indoorInterestName, indoorInterestActiveImage, indoorInterestInActiveImage);
                            owner.adventureItems.add(outdoorItem);

                        }

                        owner.adventureAdapter.notifyDataSetChanged();
                    } else {
                        owner.adventureList.setVisibility(View.GONE);
                        owner.adventureLayout.setVisibility(View.GONE);
                    }
                } else {
                    owner.adventureLayout.setVisibility(View.GONE);
                    owner.adventureList.setVisibility(View.GONE);
                }
                // For Art, the views hidden are artLayout and artRecycler.
                if (jsonObject.has("Art")) {
                    jsonArrayArt = jsonObject.getJSONArray("Art");
                    if (jsonArrayArt.length() > 0) {
                        for (int i = 0; i < jsonArrayArt.length(); i++) {
                            JSONObject itemObject = jsonArrayArt.getJSONObject(i);
                            String indoorInterestId = itemObject.getString("id");
                            String indoorInterestName = itemObject.getString("subcategory");
                            String indoorInterestActiveImage = itemObject.getString("icon1");
                            String indoorInterestInActiveImage = itemObject.getString("icon2");
                            InterestSubCategory outdoorItem = new InterestSubCategory(indoorInterestId, indoorInterestName, indoorInterestActiveImage, indoorInterestInActiveImage);
                            owner.artItems.add(outdoorItem);

                        }

                        owner.artAdapter.notifyDataSetChanged();
                    } else {
                        owner.artLayout.setVisibility(View.GONE);
                        owner.artRecycler.setVisibility(View.GONE);
                    }
                } else {
                    owner.artLayout.setVisibility(View.GONE);
                    owner.artRecycler.setVisibility(View.GONE);
                }
                // Music fills musicItems and notifies musicAdapter.
                if (jsonObject.has("Music")) {
                    jsonArrayMusic = jsonObject.getJSONArray("Music");
                    if (jsonArrayMusic.length() > 0) {
                        for (int i = 0; i < jsonArrayMusic.length(); i++) {
                            JSONObject itemObject = jsonArrayMusic.getJSONObject(i);
                            String indoorInterestId = itemObject.getString("id");
                            String indoorInterestName = itemObject.getString("subcategory");
                            String indoorInterestActiveImage = itemObject.getString("icon1");
                            String indoorInterestInActiveImage = itemObject.getString("icon2");
                            InterestSubCategory outdoorItem = new InterestSubCategory(indoorInterestId, indoorInterestName, indoorInterestActiveImage, indoorInterestInActiveImage);

                            owner.musicItems.add(outdoorItem);

                        }

                        owner.musicAdapter.notifyDataSetChanged();
                    } else {
                        owner.musicLayout.setVisibility(View.GONE);
                        owner.musicList.setVisibility(View.GONE);
                    }
                } else {
                    owner.musicLayout.setVisibility(View.GONE);
                    owner.musicList.setVisibility(View.GONE);
                }
                // Dance follows the same rules; a failing item here also skips Entertainment,
                // Other and the final reveal.
                if (jsonObject.has("Dance")) {
                    jsonArrayDance = jsonObject.getJSONArray("Dance");
                    if (jsonArrayDance.length() > 0) {
                        for (int i = 0; i < jsonArrayDance.length(); i++) {
                            JSONObject itemObject = jsonArrayDance.getJSONObject(i);
                            String indoorInterestId = itemObject.getString("id");
                            String indoorInterestName = itemObject.getString("subcategory");
                            String indoorInterestActiveImage = itemObject.getString("icon1");
                            String indoorInterestInActiveImage = itemObject.getString("icon2");
                            InterestSubCategory outdoorItem = new InterestSubCategory(indoorInterestId, indoorInterestName, indoorInterestActiveImage, indoorInterestInActiveImage);

                            owner.danceItems.add(outdoorItem);

                        }

                        owner.danceAdapter.notifyDataSetChanged();
                    } else {
                        owner.danceLayout.setVisibility(View.GONE);
                        owner.danceList.setVisibility(View.GONE);
                    }
                } else {
                    owner.danceLayout.setVisibility(View.GONE);
                    owner.danceList.setVisibility(View.GONE);
                }
                // Entertainment uses the same conversion into entertainmentItems.
                if (jsonObject.has("Entertainment")) {
                    jsonArrayEntertainment = jsonObject.getJSONArray("Entertainment");
                    if (jsonArrayEntertainment.length() > 0) {
                        for (int i = 0; i < jsonArrayEntertainment.length(); i++) {
                            JSONObject itemObject = jsonArrayEntertainment.getJSONObject(i);
                            String indoorInterestId = itemObject.getString("id");
                            String indoorInterestName = itemObject.getString("subcategory");
                            String indoorInterestActiveImage = itemObject.getString("icon1");
                            String indoorInterestInActiveImage = itemObject.getString("icon2");
                            InterestSubCategory outdoorItem = new InterestSubCategory(indoorInterestId, indoorInterestName, indoorInterestActiveImage, indoorInterestInActiveImage);

                            owner.entertainmentItems.add(outdoorItem);

                        }

                        owner.entertainmentAdapter.notifyDataSetChanged();
                    } else {
                        owner.entertainmentLayout.setVisibility(View.GONE);
                        owner.entertainmentList.setVisibility(View.GONE);
                    }
                } else {
                    owner.entertainmentLayout.setVisibility(View.GONE);
                    owner.entertainmentList.setVisibility(View.GONE);
                }
                // Other is the last category, so a failure here skips only the final layout
                // changes and the dialog.
                if (jsonObject.has("Other")) {
                    jsonOtherArray = jsonObject.getJSONArray("Other");
                    if (jsonOtherArray.length() > 0) {
                        for (int i = 0; i < jsonOtherArray.length(); i++) {
                            JSONObject itemObject = jsonOtherArray.getJSONObject(i);
                            String indoorInterestId = itemObject.getString("id");
                            String indoorInterestName = itemObject.getString("subcategory");
                            String indoorInterestActiveImage = itemObject.getString("icon1");
                            String indoorInterestInActiveImage = itemObject.getString("icon2");
                            InterestSubCategory outdoorItem = new InterestSubCategory(indoorInterestId, indoorInterestName, indoorInterestActiveImage, indoorInterestInActiveImage);

                            owner.otherInterestItems.add(outdoorItem);

                        }

                        owner.otherInterestAdapter.notifyDataSetChanged();
                    } else {
                        owner.otherLayout.setVisibility(View.GONE);
                        owner.otherInterestList.setVisibility(View.GONE);
                    }
                } else {
                    owner.otherLayout.setVisibility(View.GONE);
                    owner.otherInterestList.setVisibility(View.GONE);
                }

                // Logs skillList only; it plays no part in the parsing above.
                Log.d(owner.TAG, "mira the json arrayListAlreadyAddedInterest we get is " + owner.skillList.toString());
                // Of the lists, only the outdoor one is made unclickable here. The two unwind
                // fields are disabled so the filled values are read-only.
                owner.outdoorSportsList.setClickable(false);
                owner.unwindWeekendEditText.setEnabled(false);
                owner.unwindWeekendDayEditText.setEnabled(false);
                // Swaps the empty-state layout for the filled one and hides nextButton before the
                // dialog is shown.
                owner.interestNoDataLayout.setVisibility(View.GONE);
                owner.interestMainLayout.setVisibility(View.VISIBLE);
                owner.nextButton.setVisibility(View.GONE);
                owner.interestCardDialog.show();
            }

        } catch (JSONException e) {
            // Only logged. The screen stays as far as parsing got, and no error is shown to the
            // user.
            ApiHelper.logError("mira the json error we get is ", e, owner.TAG);
        }
    }
}
