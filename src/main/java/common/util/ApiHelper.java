/*
 * Gathers the static helpers the screens share for backend calls, debug logging, string building
 * and list rows. callApi is the main path: it shows the caller's loader, sends the request with
 * the fixed Authorization header and the user's Token header, and hands the reply to an OkHttp
 * callback on a background thread. JsonCallback and loadNames build on it to parse the reply and
 * run screen code on the UI thread. Several logging and text helpers append to a StringBuilder the
 * caller passes in, so they change that builder.
 */
package common.util;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import app.model.InterestSubCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small shared steps of the app's requests, logging and list rows. Every screen calls these
 * statically; each method does one step the screens would otherwise write out in full.
 */
public final class ApiHelper {

    /**
     * Private, and the class is final, so it is never instantiated.
     */
    private ApiHelper() {
    }

    // Requests

    /** Sends body to a backend endpoint (GET without a body) with the Authorization and Token headers, loader shown. */
    public static void callApi(KProgressHUD loader, String token, String endpoint, RequestBody body, Callback callback) {
        // The loader is shown here, through buildUrl, before anything is sent, so every callback
        // must dismiss it. The endpoint is appended straight to the base, so it should not start
        // with a slash.
        Request.Builder requestBuilder = newRequestBuilder(buildUrl(loader, "https://portal.example/API/V2/", endpoint));
        requestBuilder.header("Authorization", "Bearer API_KEY_PLACEHOLDER");
        requestBuilder.header("Token", token);
        // A new builder defaults to GET; a body switches it to POST.
        if (body != null) {
            requestBuilder.method("POST", body);
        }
        // A new client per call; enqueue returns at once and OkHttp runs the callback on its own
        // thread, not the UI thread.
        new OkHttpClient().newCall(requestBuilder.build()).enqueue(callback);
    }

    /** Fills names with the key of each row of a lookup list (type sent when given) and runs updater on the UI thread. */
    public static void loadNames(Activity activity, KProgressHUD loader, String token, String logTag, String endpoint,
                                 String type, final List<String> names, final String key, final Runnable updater) {
        // Without a type the list is fetched with GET; with one, a single "type" form field is
        // posted.
        RequestBody body = type == null ? null : buildFormBody(newFormBuilder(), MultipartBuilder.FORM, "type", type);
        callApi(loader, token, endpoint, body, new JsonCallback(activity, loader, logTag) {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                // With any other success value nothing changes: names keeps its old entries and
                // updater does not run.
                if (json.getString("success").equals("1")) {
                    JSONArray data = json.getJSONArray("data");
                    // Cleared before filling; if a row lacks key, the JSONException stops the
                    // loop, leaving names partly filled, and updater is skipped.
                    names.clear();
                    for (int i = 0; i < data.length(); i++) {
                        names.add(data.getJSONObject(i).getString(key));
                    }
                    // Runs on the UI thread because onJson does, so updater can touch views
                    // directly.
                    updater.run();
                }
            }
        });
    }

    /** Hands a JSON reply to onJson on the activity's UI thread, after dismissing the loader. */
    public abstract static class JsonCallback implements Callback {
        private final Activity activity;
        private final KProgressHUD loader;
        private final String logTag;

        public JsonCallback(Activity activity, KProgressHUD loader, String logTag) {
            this.activity = activity;
            this.loader = loader;
            this.logTag = logTag;
        }

        /**
         * Called on the UI thread with the parsed reply; a JSONException thrown here is caught and
         * logged by onResponse.
         */
        public abstract void onJson(JSONObject json) throws JSONException;

        @Override
        public void onFailure(Request request, IOException e) {
            // On a network failure the loader is still hidden, and onJson is not called.
            dismissAndLogError(loader, "robin the error we get in json is", e, logTag);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // The body is read here, on OkHttp's thread, because reading it can block; only the
            // text is passed to the UI thread.
            final String body = response.body().string();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismissed before parsing, so a reply that is not JSON still hides the
                    // loader.
                    loader.dismiss();
                    try {
                        onJson(new JSONObject(body));
                    } catch (JSONException e) {
                        logError("robin the error in json we get is", e, logTag);
                    }
                }
            });
        }
    }

    /** A request builder for the given URL. */
    public static Request.Builder newRequestBuilder(String url) {
        return new Request.Builder().url(url);
    }

    public static OkHttpClient newHttpClient() {
        return new OkHttpClient();
    }

    /** Logs the request body after the message, then gives a new client. */
    public static OkHttpClient logBodyAndCreateClient(RequestBody body, StringBuilder message, String tag) {
        // Appends the body's string form to the caller's message, changing that builder.
        Log.d(tag, message.append(body).toString());
        return new OkHttpClient();
    }

    /** A form builder; callers set its type themselves. */
    public static MultipartBuilder newFormBuilder() {
        // No type is set here; the buildFormBody overload taking a MediaType sets one, the
        // five-argument one does not.
        return new MultipartBuilder();
    }

    /** Sets the type, adds one form field and builds the body. */
    public static RequestBody buildFormBody(MultipartBuilder builder, MediaType type, String key, String value) {
        builder.type(type);
        builder.addFormDataPart(key, value);
        return builder.build();
    }

    /** Adds the last two form fields and builds the body. */
    public static RequestBody buildFormBody(MultipartBuilder builder, String key1, String value1, String key2, String value2) {
        // The caller must already have set the builder's type; this overload only adds fields.
        builder.addFormDataPart(key1, value1);
        builder.addFormDataPart(key2, value2);
        return builder.build();
    }

    /** Sets the last header and builds the request. */
    public static Request setHeaderAndBuild(String name, String value, Request.Builder requestBuilder) {
        // header replaces any value already set under the same name rather than adding a second
        // one.
        requestBuilder.header(name, value);
        return requestBuilder.build();
    }

    public static Request buildRequest(Request.Builder requestBuilder, String url, String method, RequestBody body) {
        requestBuilder.url(url);
        requestBuilder.method(method, body);
        return requestBuilder.build();
    }

    public static String buildUrl(String base, String path) {
        // Plain concatenation with no separator added: base "a/" and path "b" give "a/b", while
        // "a" and "b" give "ab".
        return base + path;
    }

    /** Shows the loader for the request about to start and gives its URL. */
    public static String buildUrl(KProgressHUD loader, String base, String path) {
        // Showing the loader is a side effect of building the URL, which is how callApi shows it.
        loader.show();
        return base + path;
    }

    /** Failure of a request: hides its loader and logs the error. */
    public static void dismissAndLogError(KProgressHUD loader, String message, Exception e, String tag) {
        // Logs the exception's string form, not its stack trace.
        loader.dismiss();
        Log.d(tag, message + e);
    }

    // Logging

    public static void logError(String message, Exception e, String tag) {
        Log.d(tag, message + e);
    }

    public static void logDebug(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logDebug(String message, File file, String tag) {
        Log.d(tag, message + file);
    }

    public static void logValue(String message, int value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logDebug(StringBuilder message, String value, String tag) {
        // This and the other helpers that take a StringBuilder write into the builder passed in,
        // so reusing one builder makes each log line longer than the last.
        Log.d(tag, message.append(value).toString());
    }

    public static void appendAndLogNumber(StringBuilder message, int value, String tag) {
        Log.d(tag, message.append(value).toString());
    }

    public static void logList(ArrayList<?> list, StringBuilder message, String tag) {
        // Logs only the list's size, not its items.
        Log.d(tag, message.append(list.size()).toString());
    }

    public static void logInterest(InterestSubCategory interest, StringBuilder message, String tag) {
        Log.d(tag, message.append(interest.getStrInterestSubCategoryName()).toString());
    }

    public static void logChild(DataSnapshot snapshot, String key, StringBuilder message, String tag) {
        // A missing child gives a null value, which appends as the text "null".
        Log.d(tag, message.append(snapshot.child(key).getValue()).toString());
    }

    public static void printLog(String message, String value, PrintStream out) {
        out.println(message + value);
    }

    // Text

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newStringBuilder(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder appendSeparator(String text, String separator) {
        return new StringBuilder().append(text).append(separator);
    }

    public static boolean textEquals(EditText editText, String text) {
        // Exact, case-sensitive comparison of the untrimmed text.
        return editText.getText().toString().equals(text);
    }

    // Views

    /** Shows the interest's name and tells whether it has no icon. */
    public static boolean bindName(InterestSubCategory interest, TextView nameView) {
        nameView.setText(interest.getStrInterestSubCategoryName());
        // The name is set either way; the result is true only when the first icon string is empty.
        return interest.getStrInterestSubCategoryIcon1().isEmpty();
    }

    public static Uri buildIconUri(InterestSubCategory interest, StringBuilder base) {
        // Appends to base itself, so reusing one builder for a second interest would put its icon
        // after the first one's.
        return Uri.parse(base.append(interest.getStrInterestSubCategoryIcon1()).toString());
    }

    public static void setLayoutBackground(Activity activity, int drawableRes, LinearLayout layout) {
        layout.setBackground(activity.getResources().getDrawable(drawableRes));
    }

    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    /** The file's length in the given unit (1024: kilobytes). */
    public static int fileSize(File file, long unit) {
        // Integer division truncates: with unit 1024, a 1500-byte file gives 1. A unit of 0 throws
        // ArithmeticException, and a quotient beyond the int range makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(file.length() / unit));
    }
}
