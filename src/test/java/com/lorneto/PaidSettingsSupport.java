/*
 * Provides helpers for paid-screen and settings tests. call routes a form either to an API
 * endpoint or, when the path begins with "/", to a path given as is. signedIn creates an account
 * and stores its token, id and social flag as preferences. accountMenu launches the app and walks
 * from the home page through the menu to the Account entry. texts collects the non-empty texts of
 * a view tree, and shows checks them for the current screen.
 */
package com.lorneto;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import app.prefs.PreferenceStore;

/** Paid screen and account settings tests: the backend stand-in's endpoints and a signed-in start from the launcher. */
public final class PaidSettingsSupport {

    private PaidSettingsSupport() {
    }

    /** A new e-mail address for each user. */
    public static String email() {
        // System.nanoTime keeps addresses different between calls within a run.
        return "asha" + System.nanoTime() + "@mail.example";
    }

    /** Posts a form to a backend endpoint, or to an admin path starting with "/", with the Token header. */
    public static JSONObject call(String endpoint, String token, String... fields) {
        // "/__stub/table" becomes "__stub/table" and "signup" becomes "API/V2/signup". Unlike the
        // other classes' call, the token is the second argument here.
        return AppRun.call(token, endpoint.startsWith("/") ? endpoint.substring(1) : "API/V2/" + endpoint, fields);
    }

    /** The row of a backend table whose column holds the value, or null. */
    public static JSONObject row(String table, String column, String value) {
        // Fetches the whole table on every call and returns the first matching row. optString
        // gives "" for a missing column, so an empty value also matches rows that lack the column.
        JSONArray rows = call("/__stub/table", "", "name", table).optJSONArray("data");
        for (int i = 0; i < rows.length(); i++) {
            if (value.equals(rows.optJSONObject(i).optString(column))) {
                return rows.optJSONObject(i);
            }
        }
        return null;
    }

    /** Signs a user up (e-mail "signup" or a social "socialsignup") and stores the login as the app does. */
    public static JSONObject signedIn(String endpoint, String social, String... fields) {
        // An empty token, since the account is only being created.
        JSONObject user = call(endpoint, "", fields);
        PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        prefs.putValue("token", user.optString("token"));
        prefs.putValue("user_id", user.optString("user_id"));
        // Stored as given; the e-mail overload below passes "0".
        prefs.putValue("is_social_login", social);
        return user;
    }

    /** An e-mail account with this address and password, signed in. */
    public static JSONObject signedIn(String email, String password) {
        // The first name "Asha" is what accountMenu waits to see on the home page.
        return signedIn("signup", "0", "first_name", "Asha", "last_name", "Rao", "user_email", email,
                "user_status", "1", "password", password, "confirm_password", password);
    }

    /** Starts the app from the launcher and opens the main menu's "Account" entry from the home page. */
    public static AppRun accountMenu() {
        AppRun run = AppRun.launch();
        // Waits until the home page shows the user's first name before touching the menu; the
        // result is not asserted.
        AppRun.idleUntil(() -> run.texts().contains("Asha"));
        click(run, R.id.imageViewMenu);
        // Each click follows the activity it starts, so run.current moves from home to the menu
        // and then to the Account screen.
        click(run, R.id.lineaLayoutAccount);
        return run;
    }

    /** Clicks a view of the current screen and opens what it started. */
    public static Activity click(AppRun run, int id) {
        // Returns the started activity, which is also the new run.current.
        run.current.findViewById(id).performClick();
        return run.follow();
    }

    /** Whether the current screen holds a text, laid out yet or not (a snack that was just shown). */
    public static boolean shows(AppRun run, String text) {
        // Checks the current window's whole view tree for exactly this text.
        return texts(run.current.getWindow().getDecorView()).contains(text);
    }

    /** The texts of the TextViews under a view, on screen or on a pager's page beside it. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only non-empty texts are collected, whether or not the view is shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth first: a view's own text comes before its children's texts.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
