/*
 * Creates backend users through the same API endpoints the app calls, walking each through signup
 * and the onboarding calls. It then performs likes, dislikes, subscriptions and Firebase id
 * registration as that user. Each instance keeps the token and id returned at signup, and api
 * sends that token with every call. signIn copies the token and id into the app's preferences.
 * waitFor and table are shared helpers that ChatPair and Profiles also use.
 */
package com.lorneto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import app.prefs.PreferenceStore;

/** Home and matching tests: users set up through the backend stand-in's own endpoints, and a stored login. */
public final class Matching {
    /**
     * Seeded from the clock so separate runs get different addresses and mobiles, then incremented
     * once per user so users within one run differ too.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 1_000_000_000L);

    public final String token, id, name;
    /** The photo's URL as the app makes it. */
    public String picture;

    private Matching(String token, String id, String name) {
        this.token = token;
        this.id = id;
        this.name = name;
    }

    /** POSTs a form (key, value, ...) to the backend as the app does; the answer as JSON. */
    public static JSONObject call(String token, String endpoint, String... form) {
        return AppRun.call(token, endpoint, form);
    }

    public JSONObject api(String endpoint, String... form) {
        return call(token, "API/V2/" + endpoint, form);
    }

    /** A user who went through the whole onboarding: mobile, location, photo and "about you". */
    public static Matching user(String first, String birthdate, String height) {
        // One n serves both the e-mail address and the mobile number of this user.
        long n = SEQ.incrementAndGet();
        JSONObject up = call(null, "API/V2/signup", "first_name", first, "last_name", "Test", "user_email",
                first.toLowerCase() + n + "@mail.example", "password", "secret1", "confirm_password", "secret1");
        Matching u = new Matching(up.optString("token"), up.optString("user_id"), first);
        // "9" followed by the low nine digits of n, zero padded: n = 1000000042 gives
        // "9000000042".
        String mobile = String.format("9%09d", n % 1_000_000_000L);
        // The mobile is registered first and then confirmed, in that order, both under the new
        // user's token.
        u.api("CheckMobileNo", "mobile_no", mobile);
        u.api("confirmOTP", "phone", mobile, "otp", "123456");
        u.api("updateUserLatlong", "latitude", "19.07", "longitude", "72.87", "place", "Mumbai");
        // As in Onboarding.call, a key starting with "@" uploads a small image under that name.
        u.api("upload_profilePicture", "@picture1", "", "picture2", "0", "picture3", "0");
        u.api("userBasicDetails", "user_birthdate", birthdate, "user_gender", "1", "height", height,
                "lookingFor", "1", "drink", "0", "smoke", "0", "hometown", "Pune");
        // Reads back the stored path of the first photo and prefixes it with the host, giving the
        // URL the app builds. If getProfile has no data object, optJSONObject returns null and
        // this line throws.
        u.picture = "https://api.example/" + u.api("getProfile").optJSONObject("data").optString("picture1");
        return u;
    }

    /** The user's chat identity, as the app stores it once the user has opened the home page; returns its id. */
    public String chatUser() {
        // "fb" plus the backend id, e.g. id 12 gives "fb12".
        String fb = "fb" + id;
        api("updateUserFirebaseId", "firebaseid", fb, "firebase_token", "tok-" + id);
        // Map.of rejects null values, so picture must already be set; user() always sets it.
        FirebaseDatabase.getInstance().getReference("userMasterTable/" + fb).setValue(Map.of("userID", id,
                "userName", name.toLowerCase(), "userProfileImageUrl", picture, "userIsActive", "1",
                "userRemoveList", "", "userChatListID", "L" + fb));
        return fb;
    }

    /** Dislikes every suggested user but the given ones, so that the deck holds only those. */
    public void onlySee(Matching... keep) {
        // optJSONArray gives null when there is no data array, and the loop condition then skips
        // everything.
        JSONArray profiles = api("getMultipleUserProfile").optJSONArray("data");
        // The label lets a kept profile skip straight to the next profile rather than only leaving
        // the inner loop.
        outer:
        for (int i = 0; profiles != null && i < profiles.length(); i++) {
            String other = profiles.optJSONObject(i).optString("user_id");
            for (Matching k : keep) {
                if (k.id.equals(other)) {
                    continue outer;
                }
            }
            // Sent with action "0", whereas match sends "1".
            api("UserLikeDislike", "user_id", id, "friend_id", other, "action", "0");
        }
    }

    /** A paid subscription, set up by the test's own calls: an order, a payment of it, captured, then saved. */
    public void subscribe() {
        // Each step uses the id from the step before: the order id feeds the payment, and the
        // payment id feeds the capture and the save. The calls must therefore run in this order.
        String order = api("generate_order", "package_id", "1", "package_details_id", "1").optString("order_id");
        String payment = call(null, "__stub/pay", "order_id", order).optString("payment_id");
        call(null, "https://api.razorpay.com/v1/payments/" + payment + "/capture", "amount", "500");
        api("save_transaction_details", "id", payment, "order_id", order, "amount", "500");
    }

    /** Both like each other. */
    public void match(Matching other) {
        // One call per direction, each made with the liker's own token.
        api("UserLikeDislike", "user_id", id, "friend_id", other.id, "action", "1");
        other.api("UserLikeDislike", "user_id", other.id, "friend_id", id, "action", "1");
    }

    /** Stores the login as the app does after signing in. */
    public Matching signIn() {
        // Overwrites any login stored before; returns this so creation and sign-in can chain.
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
        store.putValue("token", token);
        store.putValue("user_id", id);
        return this;
    }

    /** Like AppRun.idleUntil, also letting the app's delayed posts (postDelayed) come due. */
    public static boolean waitFor(BooleanSupplier condition) {
        // Each poll first advances the main looper's clock by 200 ms, so posts delayed up to that
        // long run, and only then checks the condition.
        return AppRun.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** The rows of one backend table. */
    public static JSONArray table(String name) {
        return AppRun.table(name);
    }
}
