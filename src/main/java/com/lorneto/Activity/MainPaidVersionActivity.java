/*
 * Runs the paid-subscription screen: it loads packages and past transactions from the server and
 * shows them in a two-page pager, and it takes a chosen package through order creation, Razorpay
 * checkout, payment capture and saving the captured payment. Data flows in a chain of callbacks.
 * loadPackages feeds handlePackagesResponse. onPackagePurchase calls generateOrder, whose result
 * goes to handleOrderResponse and then startPayment. Checkout reports to onPaymentSuccess, which
 * runs CapturePaymentTask and then saveTransaction. The steps share state through fields (amount,
 * orderId, paymentId, token, the two lists) and one progress HUD, so each step depends on the
 * field the previous one set.
 */
package com.lorneto.Activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.razorpay.Checkout;
import com.razorpay.Entity;
import com.razorpay.PaymentResultListener;
import com.razorpay.RazorpayClient;
import com.razorpay.RazorpayException;
import com.lorneto.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Call;
import common.util.ApiHelper;
import app.listeners.DialogDismissListener;
import app.listeners.PaidVersionDialogDismissListener;
import app.listeners.PaymentCallback;
import app.interest.PaidVersionPagerAdapter;
import app.callback.StringTripleCallback;
import app.prefs.PreferenceStore;
import app.model.PackageItem;
import app.model.SubscriptionTransaction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the Razorpay checkout result listener and as the StringTripleCallback through which
 * a package purchase is started.
 */
public class MainPaidVersionActivity extends AppCompatActivity implements PaymentResultListener, StringTripleCallback {

    /**
     * A single HUD instance shared by every network step; the capture task shows it and the OkHttp
     * callbacks dismiss it.
     */
    public KProgressHUD progressDialog;
    public PreferenceStore sessionStore;
    public String token;
    public TextView packagesTab;
    public TextView transactionsTab;

    public ViewPager pager;
    public PaidVersionPagerAdapter pagerAdapter;

    /**
     * Read by CapturePaymentTask to build the RazorpayClient that captures the payment.
     */
    public String razorpayKeyId;
    public String razorpaySecret;
    /**
     * Set by onPackagePurchase before the order request and passed to startPayment once the order
     * id arrives.
     */
    public String amount = "0";
    /**
     * Written by onPaymentSuccess just before CapturePaymentTask runs, and read by the task's
     * background thread.
     */
    public String paymentId = "";
    /**
     * Filled from the generate_order response and later sent as the order_id field in
     * saveTransaction.
     */
    public String orderId = "";

    /**
     * The same list instances are handed to the pager adapter, so filling or clearing them and
     * then calling notifyDataSetChanged changes what the pages show.
     */
    public ArrayList<PackageItem> packages = new ArrayList<PackageItem>();
    public ArrayList<SubscriptionTransaction> transactions = new ArrayList<SubscriptionTransaction>();

    public String logTag = "MainPaidVersionActivity";

    /**
     * Stays empty unless the launching intent supplies "subscription_status"; the value "0"
     * triggers the subscribe prompt.
     */
    public String subscriptionStatus = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the exit slide used when MainMenuActivity is started with scene-transition
        // options from the menu button.
        setupTransition();

        setContentView(R.layout.activity_main_paid_version_page);

        // Preloads checkout resources so that startPayment opens faster later.
        Checkout.preload(getApplicationContext());

        razorpayKeyId = getString(R.string.razorpay_test_api_key_id);

        razorpaySecret = getString(R.string.razorpay_test_secret_key_id);

        packagesTab = (TextView) findViewById(R.id.textViewPackages);
        transactionsTab = (TextView) findViewById(R.id.textViewMyTransaction);

        Point size = new Point();

        WindowManager windowManager = getWindowManager();
        int sdkInt = Build.VERSION.SDK_INT;
        windowManager.getDefaultDisplay().getSize(size);
        int intWidth = size.x;
        int intHeight = size.y;

        ImageView imageView = new ImageView(MainPaidVersionActivity.this);
        imageView.setBackgroundResource(R.mipmap.ic_launcher);

        // configure the loading indicator
        KProgressHUD hud = new KProgressHUD(MainPaidVersionActivity.this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setCustomView(imageView);
        hud.setWindowColor(getResources().getColor(R.color.colorWhite));
        hud.setWindowColor(getResources().getColor(R.color.colorWhite));
        hud.setCancellable(true);
        hud.setAnimationSpeed(2);
        hud.setDimAmount(0.5f);
        hud.show();

        // The HUD is built once here, hidden straight away, and shown again only by later network
        // steps.
        progressDialog = hud;

        progressDialog.dismiss();

        sessionStore = new PreferenceStore(MainPaidVersionActivity.this);

        // Sent as the "Token" header on every request this screen makes.
        token = sessionStore.getValue("token");

        Log.d(logTag, "alex the access token have is " + (token == null ? "missing" : "present"));

        packagesTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                packagesTab.setTextColor(getResources().getColor(R.color.colorWhite));
                packagesTab.setBackground(getResources().getDrawable(R.drawable.layout_curve_primary_left_button));

                transactionsTab.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                transactionsTab.setBackground(getResources().getDrawable(R.drawable.layout_curve_right_grey_button));

                // Page 0 is the packages page; the transactions tab selects page 1.
                pager.setCurrentItem(0);


            }
        });

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            // The second argument keeps the empty default when the key is absent.
            subscriptionStatus = extras.getString("subscription_status",subscriptionStatus);

        }

        // Only the exact string "0" shows the dialog, so missing extras skip it.
        if (subscriptionStatus.equals("0")) {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainPaidVersionActivity.this);

            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_delete_account, null);

            Button btnYes = (Button) view.findViewById(R.id.btnYes);
            Button btnNo = (Button) view.findViewById(R.id.btnNo);

            TextView textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
            TextView textViewSubTitle = (TextView) view.findViewById(R.id.textViewSubTitle);

            textViewTitle.setText("Subscribe Now");
            textViewSubTitle.setText("To view \"Who Like's You\" you need to subscribe to our subscription plan");

            dialogBuilder.setView(view);

            final AlertDialog alertDialog = dialogBuilder.create();

            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            alertDialog.show();

            btnYes.setText("Ok");
            btnNo.setText("Dismiss");

            btnYes.setOnClickListener(new DialogDismissListener(MainPaidVersionActivity.this, alertDialog));

            btnNo.setOnClickListener(new PaidVersionDialogDismissListener(MainPaidVersionActivity.this, alertDialog));

        }

        ImageView imageViewMenu = (ImageView) findViewById(R.id.imageViewMenu);

        imageViewMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(MainPaidVersionActivity.this, MainMenuActivity.class);

                // Scene-transition options are only available from API 21, so older devices start
                // the menu without them.
                if (android.os.Build.VERSION.SDK_INT >= 21) {

                    startActivity(i, ActivityOptions.makeSceneTransitionAnimation(MainPaidVersionActivity.this).toBundle());

                } else {

                    startActivity(i);

                }

            }
        });

        transactionsTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                transactionsTab.setTextColor(getResources().getColor(R.color.colorWhite));
                transactionsTab.setBackground(getResources().getDrawable(R.drawable.layout_curve_right_primary_button));

                packagesTab.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                packagesTab.setBackground(getResources().getDrawable(R.drawable.layout_curve_grey_left_button));

                pager.setCurrentItem(1);

            }
        });

        // The pager is assigned after the tab listeners are registered; this works because no
        // click can reach them before onCreate returns.
        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter gets two pages and the shared lists, but it is only attached to the pager in
        // handlePackagesResponse, once the data has arrived.
        pagerAdapter = new PaidVersionPagerAdapter(getSupportFragmentManager(), 2, MainPaidVersionActivity.this,packages,transactions);

        loadPackages();

    }

    @SuppressWarnings("VisibleForTests")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {

        try {

            Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();



            // Must be set before execute(), because doInBackground reads this field for the
            // capture call.
            paymentId = razorpayPaymentID;

            new CapturePaymentTask().execute();

            Log.d(logTag, "alex the payment successful with id is " + razorpayPaymentID);

        } catch (Exception e) {

            Log.d(logTag, "alex the Exception in onPaymentSuccess", e);

        }

    }

    @SuppressWarnings("VisibleForTests")
    @Override

    public void onPaymentError(int code, String response) {
        Log.d(logTag, "alex the Exception in onPaymentError" + code + " and error is " + response);
    }

    /**
     * Captures the authorized payment through the Razorpay client on a background thread, then
     * parses the result on the main thread and hands it to saveTransaction.
     */
    public class CapturePaymentTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... param) {

            Map<String, String> map = new HashMap<String, String>();
            String data = null;

            try {

                // A new client is built for each capture from the key and secret read in onCreate.
                RazorpayClient mRazorpayClient = new RazorpayClient(razorpayKeyId, razorpaySecret);

                JSONObject options = new JSONObject();

                options.put("amount", "500");
                Entity payment = mRazorpayClient.Payments.capture(paymentId, options);

                System.out.println("alex the json capture response we have is  " + payment.toString());

                data = payment.toString();

            } catch (RazorpayException | JSONException e) {

                System.out.println("alex the error razor is  " + e.getMessage());

            }

            // Stays null if either exception was caught, which onPostExecute treats as nothing to
            // save.
            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            System.out.println("alex the result capture have  " + s);

            // The HUD is dismissed here and then shown again by saveTransaction for the upload.
            progressDialog.dismiss();

            Log.d(logTag, "alex the response on setPaymentCapturedInformation user is " + s);

            // the capture failed, there is nothing to save
            if (s == null) {
                return;
            }

            try {

                Log.d(logTag, "alex the response on payment capture user is " + s);

                // Every field below is read with getString, so a single missing key throws
                // JSONException, the catch logs it, and saveTransaction is skipped.
                JSONObject jsonObject = new JSONObject(s);

                String id = jsonObject.getString("id");
                String entity = jsonObject.getString("entity");
                String amount = jsonObject.getString("amount");
                String currency = jsonObject.getString("currency");
                String status = jsonObject.getString("status");
                String order_id = jsonObject.getString("order_id");
                String invoice_id = jsonObject.getString("invoice_id");
                String method = jsonObject.getString("method");
                String amount_refunded = jsonObject.getString("amount_refunded");
                String refund_status = jsonObject.getString("refund_status");
                String captured = jsonObject.getString("captured");
                String description = jsonObject.getString("description");
                String card_id = jsonObject.getString("card_id");
                String bank = jsonObject.getString("bank");
                String wallet = jsonObject.getString("wallet");
                String vpa = jsonObject.getString("vpa");
                String email = jsonObject.getString("email");
                String contact = jsonObject.getString("contact");
                String fee = jsonObject.getString("fee");
                String tax = jsonObject.getString("tax");
                String error_code = jsonObject.getString("error_code");
                String error_description = jsonObject.getString("error_description");
                String created_at = jsonObject.getString("created_at");

                // The parsed order_id is not passed on; saveTransaction sends the orderId field
                // set by handleOrderResponse instead.
                saveTransaction(id, entity, amount, currency, status, invoice_id, method, amount_refunded, refund_status, captured, description, card_id, bank, wallet, vpa, email, contact, fee, tax, error_code, error_description, created_at);

            } catch (JSONException e) {

                Log.d(logTag, "alex the error in capture response is " + e);

            }

        }

    }

    /**
     * Opens the Checkout payment sheet on this activity, and the result comes back through
     * onPaymentSuccess or onPaymentError.
     */
    public void startPayment(String strAmount, String strOrderID) {

        Checkout obj = new Checkout();

        final Activity activity = this;

        Log.d(logTag, "alex the startPayment strAmount id " + strAmount);

        obj.setImage(R.mipmap.ic_launcher);

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Lovebird");
            options.put("description", "Order id : " + strOrderID);
            options.put("currency", "INR");
            options.put("amount", "500");

            // Any exception from building the options or opening the sheet is caught and logged,
            // so no payment callback follows.
            obj.open(activity, options);
        } catch (Exception e) {
            Log.d(logTag, "alex the Exception in statrinf check out " + e + " and error is " + e.getMessage());
        }
    }

    /**
     * Posts the captured payment details as a multipart form to save_transaction_details, with the
     * response handled by PaymentCallback.
     */
    public final void saveTransaction(String strPaymentID, String strPaymentEntity, String strAmount, String strCurrency, String strStatus, String strInvoiceID, String strMethod, String strAmountRefunded, String strRefundStatus, String strCaptured, String strDescription, String strCardID, String strBank, String strWallet, String strVPA, String strEmail, String strContact, String strFees, String strTax, String strErrorCode, String strErrorDescription, String strCreatedAt) {

        Log.d(logTag, "alex the parameter strPaymentOrderID insertPaymentCapturedInformation is" + orderId);

        // the captured amount is stored divided by 100
        int iAmount = Integer.parseInt(strAmount) / 100;

        // Integer division truncates, so an amount of "50050" becomes "500". A non-numeric amount
        // throws NumberFormatException, which the JSONException catch in onPostExecute does not
        // handle.
        strAmount = String.valueOf(iAmount);

        String strURL = "http://portal.lovebird.example/API/V2/" + "save_transaction_details";

        // Shown again right after onPostExecute dismissed it, for the duration of this upload.
        progressDialog.show();

        MultipartBuilder builder = new MultipartBuilder();
        builder.type(MultipartBuilder.FORM);
        builder.addFormDataPart("id", strPaymentID);
        builder.addFormDataPart("entity", strPaymentEntity);
        builder.addFormDataPart("amount", strAmount);
        builder.addFormDataPart("currency", strCurrency);
        builder.addFormDataPart("status", strStatus);
        // Uses the field from generate_order rather than a parameter.
        builder.addFormDataPart("order_id", orderId);
        builder.addFormDataPart("invoice_id", strInvoiceID);
        builder.addFormDataPart("method", strMethod);
        builder.addFormDataPart("amount_refunded", strAmountRefunded);
        builder.addFormDataPart("refund_status", strRefundStatus);
        builder.addFormDataPart("captured", strCaptured);
        builder.addFormDataPart("description", strDescription);
        builder.addFormDataPart("card_id", strCardID);
        builder.addFormDataPart("bank", strBank);
        builder.addFormDataPart("wallet", strWallet);
        builder.addFormDataPart("vpa", strVPA);
        builder.addFormDataPart("email", strEmail);
        builder.addFormDataPart("contact", strContact);
        builder.addFormDataPart("fee", strFees);
        builder.addFormDataPart("tax", strTax);
        builder.addFormDataPart("error_code", strErrorCode);

        // The last two field pairs are passed to the helper, which returns the finished request
        // body.
        RequestBody formBody = ApiHelper.buildFormBody(builder, "error_description", strErrorDescription, "created_at", strCreatedAt);

        OkHttpClient client = new OkHttpClient();

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(strURL);
        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.header("Token", token);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();

        Call call = client.newCall(request);

        // Asynchronous, so this method returns before the server answers.
        call.enqueue(new PaymentCallback(MainPaidVersionActivity.this));

    }

    /**
     * Requests packages and the user's transactions, and the reply is parsed by
     * handlePackagesResponse.
     */
    public void loadPackages() {

        Log.d(logTag, "alex we call getPackageDetails");

        String strURL = "http://portal.lovebird.example/API/V2/" + "get_package";

        OkHttpClient client = ApiHelper.newHttpClient();

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(strURL);

        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");

        requestBuilder.header("Token", token);

        Request request = ApiHelper.setHeaderAndBuild("Content-Type", "application/x-www-form-urlencoded", requestBuilder);

        Call call = client.newCall(request);

        // OkHttp runs these callbacks off the main thread, which is why the response handlers
        // switch to the UI thread before touching views or lists.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                progressDialog.dismiss();
                // handle the onFailure

                Log.d(logTag, "alex the error we get in user profile json is" + e);

            }

            @Override
            public void onResponse(Response response) throws IOException {

                progressDialog.dismiss();

                // The body can be read only once, so it is turned into a String here and passed
                // on.
                handlePackagesResponse(response.body().string());

            }
        });

    }

    /**
     * Parses the generate_order reply on the UI thread and, on success, opens checkout with the
     * stored amount and the new order id.
     */
    public void handleOrderResponse(String string) {

        Log.d(logTag, "alex the response setOrderIDDetails is" + string);

        final String response = string;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    String message = jsonObject.getString("message");

                    String success = jsonObject.getString("success");

                    // Any other success value, or a missing key, means no payment is started.
                    if (success.equals("1")) {

                        orderId = jsonObject.getString("order_id");

                        startPayment(amount, orderId);

                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                }

            }
        });

    }

    /**
     * Parses the get_package reply on the UI thread, appends packages and transactions to the
     * shared lists, then attaches the adapter and keeps the tabs in step with page swipes.
     */
    public void handlePackagesResponse(String string) {

        Log.d(logTag, "alex the response setPackageDetails is" + string);

        final String response = string;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    String message = jsonObject.getString("message");

                    String success = jsonObject.getString("success");

                    // Lists and pager are only touched when success is "1".
                    if (success.equals("1")) {

                        JSONArray jsonArrayPackageDetails = jsonObject.getJSONArray("package");

                        // Required even when there are packages; a missing "transaction" array
                        // throws and nothing from this reply is added.
                        JSONArray jsonArrayTransactionDetails = jsonObject.getJSONArray("transaction");

                        for (int i = 0; i < jsonArrayPackageDetails.length(); i++) {

                            String strPackageFeatureText = "";

                            JSONObject jsonObjectPackageDetails = jsonArrayPackageDetails.getJSONObject(i);

                            ArrayList<String> arrayListFeature = new ArrayList<String>();

                            String strPackageDetailsID = jsonObjectPackageDetails.getString("id");
                            String strPackageID = jsonObjectPackageDetails.getString("package_id");
                            String strPackageName = jsonObjectPackageDetails.getString("package_name");
                            String strMRPPrice = jsonObjectPackageDetails.getString("mrp_price");
                            String strOfferPrice = jsonObjectPackageDetails.getString("offer_price");
                            String strValidity = jsonObjectPackageDetails.getString("validity");

                            JSONArray jsonArrayFeature = jsonObjectPackageDetails.getJSONArray("feature");

                            Log.d(logTag, "alex the response strPackageID is " + strPackageID);

                            Log.d(logTag, "alex the response jsonArrayFeature is " + jsonArrayFeature.length());

                            for (int j = 0; j < jsonArrayFeature.length(); j++) {

                                JSONObject jsonObjectFeature = jsonArrayFeature.getJSONObject(j);

                                String strFeatureID = jsonObjectFeature.getString("id");
                                String strFeature = jsonObjectFeature.getString("feature");

                                arrayListFeature.add(strFeature);

                                // Builds a bulleted block of text, for example features "A" and
                                // "B" give "• A\n• B\n".
                                strPackageFeatureText = strPackageFeatureText + "\u2022 " + strFeature + "\n";

                                Log.d(logTag, "alex the response jsonArrayFeature inside strPackageFeatureText is " + strPackageFeatureText);

                                Log.d(logTag, "alex the response jsonArrayFeature arrayListFeature is " + arrayListFeature.size());

                            }

                            Log.d(logTag, "alex the response jsonArrayFeature arrayListFeature is " + strPackageFeatureText);

                            PackageItem packageItem = new PackageItem(strPackageDetailsID, strPackageID, strPackageName, strMRPPrice, strOfferPrice, strValidity, arrayListFeature, strPackageFeatureText);

                            // Appends without clearing; reloadPackages is what empties the lists
                            // before a refetch.
                            packages.add(packageItem);

                        }

                        if (jsonArrayTransactionDetails.length() > 0) {

                            for (int i = 0; i < jsonArrayTransactionDetails.length(); i++) {

                                JSONObject jsonObjectTransactionDetails = jsonArrayTransactionDetails.getJSONObject(i);

                                ArrayList<String> arrayListFeature = new ArrayList<String>();

                                String strTransactionID = jsonObjectTransactionDetails.getString("id");
                                String strPackageName = jsonObjectTransactionDetails.getString("package_name");
                                String strStartDate = jsonObjectTransactionDetails.getString("subscription_start_date");
                                String strEndDate = jsonObjectTransactionDetails.getString("subscription_end_date");
                                String strOfferPrice = jsonObjectTransactionDetails.getString("offer_price");

                                String strMethod = "";

                                JSONArray jsonArrayTransactionSubDetails = jsonObjectTransactionDetails.getJSONArray("transaction_details");

                                if (jsonArrayTransactionSubDetails.length() > 0) {

                                    Log.d(logTag, "alex the response jsonArrayTransactionDetails is " + jsonArrayTransactionSubDetails.length());

                                    // Only the first detail entry's method is used, and it stays
                                    // empty when the array is empty.
                                    JSONObject jsonObjectTransactionSubDetails = jsonArrayTransactionSubDetails.getJSONObject(0);

                                    strMethod = jsonObjectTransactionSubDetails.getString("method");

                                }

                                SubscriptionTransaction subscriptionTransaction = new SubscriptionTransaction(strTransactionID, strPackageName, strStartDate, strEndDate, strOfferPrice, strMethod);

                                transactions.add(subscriptionTransaction);

                            }

                        }

                        // The adapter is attached only after the lists are filled, so the pages
                        // first appear with data.
                        pager.setAdapter(pagerAdapter);
                        pager.setCurrentItem(0);

                        // Swiping calls the matching tab's click handler, so tab colours follow
                        // the page the user lands on.
                        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageScrolled(final int i, final float v, final int i1) {

                            }

                            @Override
                            public void onPageScrollStateChanged(final int i) {

                            }

                            @Override
                            public void onPageSelected(final int i) {

                                if (i == 0) {

                                    packagesTab.performClick();

                                } else if (i == 1) {

                                    transactionsTab.performClick();

                                }

                            }
                        });

                        // Redraws the pages after the lists have changed.
                        pagerAdapter.notifyDataSetChanged();

                    }

                } catch (JSONException e) {

                    Log.d(logTag, "alex the error json is" + e);

                }


            }
        });

    }

    /**
     * Clearing in the same UI-thread runnable that starts the request is safe. The response
     * handler is posted to the UI thread, so it cannot run until this runnable finishes, and the
     * lists are always empty before new data is appended.
     */
    public void reloadPackages(){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                loadPackages();

                packages.clear();

                transactions.clear();

                pagerAdapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    public void onPackagePurchase(String strTitle, String strID, String strName) {

        amount = strTitle;

        generateOrder(strID, strName);

    }

    /**
     * Asks the server to create an order for the chosen package, and the reply goes to
     * handleOrderResponse.
     */
    public void generateOrder(final String strID, final String strPackageID) {

        Log.d(logTag, "alex we call getUserProfileDetails");

        String strURL = "http://portal.lovebird.example/API/V2/" + "generate_order";

        MultipartBuilder builder = ApiHelper.newFormBuilder();

        builder.type(MultipartBuilder.FORM);

        RequestBody formBody = ApiHelper.buildFormBody(builder, "package_id", strPackageID, "package_details_id", strID);

        OkHttpClient client = new OkHttpClient();

        Request.Builder requestBuilder = ApiHelper.newRequestBuilder(strURL);

        requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");

        requestBuilder.header("Token", token);

        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");

        requestBuilder.method("POST", formBody);

        Request request = requestBuilder.build();

        Log.d(logTag, "alex the strID is " + strID);

        Log.d(logTag, "alex the strPackageID is " + strPackageID);

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                progressDialog.dismiss();
                // handle the onFailure

                Log.d(logTag, "alex the error we get in user profile json is" + e);

            }

            @Override
            public void onResponse(Response response) throws IOException {

                progressDialog.dismiss();

                // The body is read here and parsed on the UI thread inside handleOrderResponse.
                handleOrderResponse(response.body().string());

            }
        });

    }

    public void setupTransition() {

        // Window transitions exist only from API 21, so older devices get the default animation.
        if (android.os.Build.VERSION.SDK_INT > 20) {
            Slide slide = new Slide();

            // Exit animation: slide out toward the left edge
            slide.setSlideEdge(Gravity.LEFT);
            slide.setDuration(400);
            slide.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(slide);

        }

    }

}
