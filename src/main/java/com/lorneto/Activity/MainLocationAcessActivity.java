/*
 * Lets the user type a location into a SearchView and passes it on to
 * MainAllowLocationMapActivity. onCreate sets a dark status bar, prepares the spinner and reads
 * the saved token. It colours the search field's text and hint white and wires Next to send the
 * current query as the location_name extra. The search view is expanded and then iconified at
 * startup, and a delayed clearFocus removes keyboard focus shortly afterwards.
 */
package com.lorneto.Activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.lorneto.R;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.prefs.PreferenceStore;
import common.util.ApiHelper;

public class MainLocationAcessActivity extends AppCompatActivity {

    /**
     * Read from PreferenceStore under token in onCreate; only whether it is present gets logged.
     */
    public String accessToken;

    public PreferenceStore sessionManager;
    public KProgressHUD progressDialog;
    public Button nextButton;
    public String tag = MainLocationAcessActivity.class.getSimpleName();
    public SearchView searchView;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_access_location);

        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:


        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            // setStatusBarColor needs API 21; the flag cleared and the flag added above are what
            // let the colour show.
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorDarkGrey));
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


        ImageView imageView = new ImageView(MainLocationAcessActivity.this);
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


        //access token//user_id
        sessionManager = new PreferenceStore(this);
        accessToken = sessionManager.getValue("token");
        // Logs true or false for a non-empty token rather than the token itself.
        ApiHelper.logDebug(ApiHelper.newStringBuilder("alex the access token present is "), String.valueOf(accessToken != null && !accessToken.isEmpty()), tag);
        sessionManager.getValue("user_id");



        searchView = (SearchView) findViewById(R.id.searchViewHomePage);
        // Html.fromHtml turns the font tag into styled text, so the hint is drawn white.
        searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + "Search Your Location" + "</font>"));

        nextButton = (Button)findViewById(R.id.btnNext);

        // search_src_text is the id of the text field inside the AppCompat SearchView, reached
        // here to colour the typed text and the hint white.
        EditText searchEditText = (EditText)searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainLocationAcessActivity.this, MainAllowLocationMapActivity.class);
                // The query is read when Next is tapped, so an empty field sends an empty string.
                intent.putExtra("location_name", searchView.getQuery().toString());
                startActivity(intent);
            }
        });

        searchView.onActionViewExpanded();
        searchView.setIconified(true);

        //hide keyboard
        new Handler().postDelayed(new Runnable() {
            // new Handler() binds to the looper of the thread running onCreate, so this runs on
            // the UI thread 300 ms later, after the expand call above has taken focus.
            @Override
            public void run() {
                searchView.clearFocus();
            }
        }, 300);


    }




}
