/*
 * Shows a screen of interest categories, each in its own three-column grid, and fills every grid
 * from one server request. onCreate styles the status bar, builds the spinner, reads the saved
 * token and wires Next to MainChatSendCoffeeInviteActivity. It then creates each grid with an
 * empty list and its adapter, and calls fetchInterestCards last. That request runs off the main
 * thread; parseInterestCards moves to the UI thread, appends parsed InterestSubCategory items into
 * the lists the adapters already hold, and notifies each adapter.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.R;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;

import app.interest.InterestCardAdapter;
import app.interest.InterestListAdapter2;
import app.model.InterestSubCategory;
import app.prefs.PreferenceStore;
import common.util.ApiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainInterestCardActivity extends AppCompatActivity{
    /**
     * Read once in onCreate from PreferenceStore under the key token and sent as the Token header
     * by fetchInterestCards.
     */
    public String accessToken;
    public PreferenceStore sessionManager;
    /**
     * One list per category, each created empty in onCreate and shared with its adapter; parsing
     * only appends to them.
     */
    public List<InterestSubCategory> indoorSports,outdoorSports,adventureSports,
            artSports,musicSports,danceSports,entertainmentSports,otherSports;
    /**
     * Seven categories use InterestCardAdapter and indoor alone uses InterestListAdapter2; each
     * adapter receives its category list plus a fresh empty string list.
     */
    public InterestCardAdapter outdoorAdapter,adventureAdapter,artAdapter,musicAdapter,danceAdapter,
            entertainmentAdapter,otherAdapter;
    public InterestListAdapter2 indoorAdapter;
    /**
     * Each gets its own GridLayoutManager, because a RecyclerView layout manager can be attached
     * to only one RecyclerView.
     */
    public RecyclerView indoorRecycler,outdoorRecycler,adventureRecycler,artRecycler,musicRecycler,
            danceRecycler,entertainmentRecycler,otherRecycler;
    /**
     * Shared spinner; fetchInterestCards passes it to ApiHelper.buildUrl and both request
     * callbacks dismiss it.
     */
    public KProgressHUD progressDialog;
    public String tag = MainInterestCardActivity.class.getSimpleName();






    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_interest_card);

        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:


        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            // setStatusBarColor exists only from API 21, hence the check; the colour shows only
            // while the window draws system bar backgrounds and is not translucent, which the two
            // flag calls above arrange.
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhiteGrey));
        }


        // screen width and height
        Point size = new Point();
        WindowManager w = getWindowManager();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display d = w.getDefaultDisplay();
            d.getSize(size);
        }else{
            Display d = w.getDefaultDisplay();
            d.getSize(size);
        }
        int width = size.x;
        int height = size.y;


        ImageView imageView = new ImageView(MainInterestCardActivity.this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);

        // loading spinner showing the launcher icon
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setCustomView(imageView);
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5F);

        progressDialog.show();
        progressDialog.dismiss();


        //access token
        sessionManager = new PreferenceStore(this);
        // Must be read before fetchInterestCards runs at the end of onCreate, since that request
        // puts it in the Token header.
        accessToken = sessionManager.getValue("token");

        final Button btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousview)
            {
                // Starts the invite screen without finishing this one, so back returns here.
                Intent localIntent = new Intent(MainInterestCardActivity.this, MainChatSendCoffeeInviteActivity.class);
                MainInterestCardActivity.this.startActivity(localIntent);
            }
        });



        indoorRecycler = (RecyclerView) findViewById(R.id.recyclerViewIndoorSports);
        indoorSports = new ArrayList<>();
        // Three columns per row, the same for every category grid below.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        indoorRecycler.setLayoutManager(layoutManager);
        indoorAdapter = new InterestListAdapter2(indoorSports, new ArrayList<String>(), this);
        indoorRecycler.setAdapter(indoorAdapter);


        outdoorRecycler = (RecyclerView) findViewById(R.id.recyclerViewOutdoorSports);
        outdoorSports = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager2 = new GridLayoutManager(this, 3);
        outdoorRecycler.setLayoutManager(layoutManager2);
        outdoorAdapter = new InterestCardAdapter(outdoorSports, new ArrayList<String>(), this);
        outdoorRecycler.setAdapter(outdoorAdapter);


        adventureRecycler = (RecyclerView)findViewById(R.id.recyclerViewAdventure);
        adventureSports = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager3 = new GridLayoutManager(this, 3);
        adventureRecycler.setLayoutManager(layoutManager3);
        adventureAdapter = new InterestCardAdapter(adventureSports, new ArrayList<String>(), this);
        adventureRecycler.setAdapter(adventureAdapter);

        artRecycler = (RecyclerView)findViewById(R.id.recyclerViewArt);
        artSports = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager4 = new GridLayoutManager(this, 3);
        artRecycler.setLayoutManager(layoutManager4);
        artAdapter = new InterestCardAdapter(artSports, new ArrayList<String>(), this);
        artRecycler.setAdapter(artAdapter);


        musicRecycler = (RecyclerView)findViewById(R.id.recyclerViewMusic);
        musicSports = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager5 = new GridLayoutManager(this, 3);
        musicRecycler.setLayoutManager(layoutManager5);
        musicAdapter = new InterestCardAdapter(musicSports, new ArrayList<String>(), this);
        musicRecycler.setAdapter(musicAdapter);

        danceRecycler = (RecyclerView)findViewById(R.id.recyclerViewDance);
        danceSports = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager6 = new GridLayoutManager(this, 3);
        danceRecycler.setLayoutManager(layoutManager6);
        danceAdapter = new InterestCardAdapter(danceSports, new ArrayList<String>(), this);
        danceRecycler.setAdapter(danceAdapter);

        entertainmentRecycler = (RecyclerView)findViewById(R.id.recyclerViewEntertainment);
        entertainmentSports = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager7 = new GridLayoutManager(this, 3);
        entertainmentRecycler.setLayoutManager(layoutManager7);
        entertainmentAdapter = new InterestCardAdapter(entertainmentSports, new ArrayList<String>(), this);
        entertainmentRecycler.setAdapter(entertainmentAdapter);

        otherRecycler = (RecyclerView)findViewById(R.id.recyclerViewOther);
        otherSports = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager8 = new GridLayoutManager(this, 3);
        otherRecycler.setLayoutManager(layoutManager8);
        otherAdapter = new InterestCardAdapter(otherSports, new ArrayList<String>(), this);
        otherRecycler.setAdapter(otherAdapter);
        // Last step on purpose: every list and adapter above must already exist when the parsed
        // response appends to them.
        fetchInterestCards();
    }
    /**
     * Builds the request URL with ApiHelper.buildUrl from the spinner, the API base and the
     * sports-with-icon endpoint, adds an Authorization bearer header and the user's Token header,
     * and enqueues it asynchronously.
     */
    public void fetchInterestCards(){
        String strGetInterestCardSports = ApiHelper.buildUrl(progressDialog,
                "https://portal.app.example/API/V2/", "getInterestCardSportwithIcon");
        OkHttpClient client = ApiHelper.newHttpClient();
        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(strGetInterestCardSports);
        requestBuilder.header("Authorization", "Bearer YOUR_API_KEY");
        requestBuilder.header("Token", accessToken);
        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded",
                requestBuilder);

        Call call = client.newCall(request);

        // Both callbacks run on an OkHttp worker thread and dismiss the spinner; on failure the
        // grids simply stay empty.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException ioe) {
                progressDialog.dismiss();
                ApiHelper.logError("alex the error we get in json is", ioe, tag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();

                // OkHttp calls onResponse for any HTTP status, so an error body is also handed to
                // the parser and ends in its JSONException branch if the expected keys are absent.
                parseInterestCards(response.body().string());
            }


        });
    }

    /**
     * Posts to the UI thread because RecyclerView adapters must be notified there. Required keys
     * are success, Indoor Sports and Outdoor Sports, and any item missing id, subcategory_name,
     * icon1 or icon2 throws. A throw ends the whole method, so categories after that point stay
     * empty while earlier ones keep what was added.
     */
    public void parseInterestCards(final String response) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ApiHelper.logDebug(ApiHelper.newStringBuilder("alex the response we get in interest card list json is"), response, tag);

                try {
                    JSONObject mainobj = new JSONObject(response);
                    // The value is discarded; the call only demands that the key exists, so a
                    // reply without success fills no grid.
                    mainobj.getString("success");

                    // Example: a reply with success, one Indoor Sports item, an empty Outdoor
                    // Sports array and two Art items gives indoor 1, outdoor 0 and art 2, and
                    // leaves Adventure, Music, Dance, Entertainment and Other at 0.
                    JSONArray indoorArray = mainobj.getJSONArray("Indoor Sports");
                    for(int i = 0;i<indoorArray.length();i++){
                        JSONObject subIndoorObj =  indoorArray.getJSONObject(i);
                        String id = subIndoorObj.getString("id");
                        String subcategory_name = subIndoorObj.getString("subcategory_name");
                        String icon1 = subIndoorObj.getString("icon1");
                        String icon2= subIndoorObj.getString("icon2");
                        InterestSubCategory interestSubCategory = new InterestSubCategory(id,subcategory_name,icon1,icon2);
                        // Items are appended, never replaced, so parsing the same reply twice
                        // would show every item twice.
                        indoorSports.add(interestSubCategory);
                    }
                    if (indoorAdapter != null) {
                        indoorAdapter.notifyDataSetChanged();
                    }

                    // If this array is missing, the indoor items above stay added.
                    JSONArray outdoorArray = mainobj.getJSONArray("Outdoor Sports");
                    for(int i = 0;i<outdoorArray.length();i++){
                        JSONObject subOutdoorObj =  outdoorArray.getJSONObject(i);
                        String id = subOutdoorObj.getString("id");
                        String subcategory_name = subOutdoorObj.getString("subcategory_name");
                        String icon1 = subOutdoorObj.getString("icon1");
                        String icon2= subOutdoorObj.getString("icon2");
                        InterestSubCategory interestSubCategory = new InterestSubCategory(id,subcategory_name,icon1,icon2);
                        outdoorSports.add(interestSubCategory);
                    }
                    outdoorAdapter.notifyDataSetChanged();

                    // The other six categories fill their grids the same way; a missing one stays
                    // empty.
                    String[] categoryKeys = {"Adventure", "Art", "Music", "Dance", "Entertainment", "Other"};
                    // Arrays.asList holds the same list and adapter objects as the fields, so
                    // adding through categoryLists.get(c) fills the lists the grids display. Keys,
                    // lists and adapters line up by index c, so adding or reordering a category
                    // means changing all three together.
                    List<List<InterestSubCategory>> categoryLists = Arrays.asList(adventureSports, artSports,
                            musicSports, danceSports, entertainmentSports, otherSports);
                    List<InterestCardAdapter> categoryAdapters = Arrays.asList(adventureAdapter, artAdapter,
                            musicAdapter, danceAdapter, entertainmentAdapter, otherAdapter);
                    for (int c = 0; c < categoryKeys.length; c++) {
                        // optJSONArray returns null for a missing key instead of throwing, and the
                        // null test in the loop condition then skips straight to the notify.
                        JSONArray categoryArray = mainobj.optJSONArray(categoryKeys[c]);
                        for (int i = 0; categoryArray != null && i < categoryArray.length(); i++) {
                            JSONObject subObj = categoryArray.getJSONObject(i);
                            categoryLists.get(c).add(new InterestSubCategory(subObj.getString("id"),
                                    subObj.getString("subcategory_name"), subObj.getString("icon1"), subObj.getString("icon2")));
                        }
                        // Runs for every key, including one that was missing from the reply.
                        categoryAdapters.get(c).notifyDataSetChanged();
                    }

                } catch (JSONException e) {

                    // Only a log entry is written; nothing is shown, and lists filled before the
                    // error keep their items.
                    ApiHelper.logError("alex the error json in interest card list is", e, tag);

                }


            }
        });
    }
}
