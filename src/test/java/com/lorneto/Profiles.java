/*
 * Creates signed-in users past onboarding through API calls and walks the app from the launcher to
 * any profile menu row. review sets a user's document status by scanning the documents table and
 * posting each matching row's id. texts collects the texts of shown TextViews, which
 * ChatPair.shows relies on. The nested MediaStore is a content provider registered under the
 * "media" authority; it maps inserted items to cache files by list index. settle lets the main
 * looper run for half a second of wall time.
 */
package com.lorneto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorneto.Activity.MainHomePageActivity;
import com.lorneto.Activity.MainMenuActivity;
import com.lorneto.Activity.MainProfileMenuActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import app.prefs.PreferenceStore;

/** Profile tests: a signed-in user set up through the backend's endpoints, and the way to the profile menu rows. */
public final class Profiles {
    /**
     * A plain static counter, seeded from the clock and incremented per user, which gives each
     * user its own address and mobile.
     */
    private static long seq = System.nanoTime() % 1_000_000_000L;

    public final String token, id;

    private Profiles(String token, String id) {
        this.token = token;
        this.id = id;
    }

    /** Posts a form to the backend stand-in; a key starting with "@" sends a small PNG under that name. */
    public static JSONObject call(String token, String path, String... form) {
        return AppRun.call(token, path, form);
    }

    public JSONObject api(String endpoint, String... form) {
        return call(token, "API/V2/" + endpoint, form);
    }

    public static JSONArray table(String name) {
        return AppRun.table(name);
    }

    /** Sets the review status of this user's document of a type (as the backend's reviewers would). */
    public void review(String type, String status) {
        // Scans the whole table; every row with this user's id and this type gets the status,
        // duplicates included.
        JSONArray docs = table("documents");
        for (int i = 0; i < docs.length(); i++) {
            JSONObject doc = docs.optJSONObject(i);
            if (id.equals(doc.optString("user_id")) && type.equals(doc.optString("type"))) {
                call(null, "__stub/document", "id", doc.optString("id"), "status", status);
            }
        }
    }

    /** A user past onboarding (mobile, location, photo, about you), signed in as the app stores it. */
    public static Profiles signedIn(String first, String last) {
        // One n serves both the address "p" + n and the mobile.
        long n = ++seq;
        JSONObject up = call(null, "API/V2/signup", "first_name", first, "last_name", last, "user_email",
                "p" + n + "@mail.example", "password", "secret1", "confirm_password", "secret1");
        Profiles u = new Profiles(up.optString("token"), up.optString("user_id"));
        // "8" plus the low nine digits of n: n = 1000000042 gives "8000000042".
        String mobile = String.format("8%09d", n % 1_000_000_000L);
        u.api("CheckMobileNo", "mobile_no", mobile);
        u.api("confirmOTP", "phone", mobile, "otp", "123456");
        u.api("updateUserLatlong", "latitude", "19.07", "longitude", "72.87", "place", "Mumbai");
        // Only the first photo is sent, as a small image under "picture1".
        u.api("upload_profilePicture", "@picture1", "");
        u.api("userBasicDetails", "user_birthdate", "1995-04-02", "user_gender", "1", "height", "170",
                "lookingFor", "1");
        // Stored last, after every backend step has succeeded.
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
        store.putValue("token", u.token);
        store.putValue("user_id", u.id);
        return u;
    }

    /** From the launcher through the home page, the menu and the profile menu, the screen of one profile row. */
    public static AppRun open(int row) {
        AppRun run = AppRun.launch();
        // After launch, the stored login must lead the app straight to the home page, or the
        // assertion fails.
        assertTrue(run.follow() instanceof MainHomePageActivity);
        PreferenceStore store = new PreferenceStore(run.current);
        // Waits until the app has stored a Firebase id, so the menu is opened on a home page whose
        // setup has run; the result is not asserted.
        AppRun.idleUntil(() -> !store.getValue("userFirebaseID").isEmpty());
        run.current.findViewById(R.id.imageViewMenu).performClick();
        assertTrue(run.follow() instanceof MainMenuActivity);
        run.current.findViewById(R.id.lineaLayoutYourProfile).performClick();
        assertTrue(run.follow() instanceof MainProfileMenuActivity);
        // row is a view id on the profile menu; the screen it starts becomes run.current.
        run.current.findViewById(row).performClick();
        run.follow();
        return run;
    }

    /** The texts of the shown TextViews of a view tree, on screen or scrolled away (a sheet, a snack, a long page). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown is true only if the view and all its ancestors are visible and it is attached to
        // a window, so hidden rows are left out.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * The device's media store (authority "media"), which Robolectric lacks: images inserted through
     * MediaStore.Images.Media.insertImage are written to files and found again by their DATA column.
     */
    public static class MediaStore extends ContentProvider {
        /**
         * A file's index in this list is its item id. Files are never taken out of the list, so
         * ids stay stable after a delete.
         */
        private final List<File> files = new ArrayList<>();

        public static void install() {
            Robolectric.setupContentProvider(MediaStore.class, "media");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Files are named media0.jpg, media1.jpg, and so on in the cache directory, in
            // insertion order.
            File file = new File(getContext().getCacheDir(), "media" + files.size() + ".jpg");
            files.add(file);
            // The id is the new file's index: the second insert gives list size 2 minus 1, so id
            // 1.
            Uri item = ContentUris.withAppendedId(uri, files.size() - 1);
            ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
            // Output streams the resolver opens for this item's URI write to the item's file, so
            // inserted image bytes land in it.
            resolver.registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return item;
        }

        private File file(Uri uri) {
            // An id outside the list throws IndexOutOfBoundsException.
            return files.get((int) ContentUris.parseId(uri));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Always returns one row with only the _data path, whatever the projection, selection
            // or order.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row as updated without changing anything.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Returns 1 when the file was deleted and 0 otherwise; the list entry stays in place.
            return file(uri).delete() ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            // Every item reports the same JPEG type.
            return "image/jpeg";
        }
    }

    /** Lets the main looper and the network run for half a second (long enough for a request to arrive). */
    public static void settle() {
        // The deadline is half a second of wall time from now. The condition only turns true after
        // it passes, so idleUntil keeps running the looper and network until then.
        long end = System.nanoTime() + 500_000_000L;
        AppRun.idleUntil(() -> System.nanoTime() > end);
    }
}
