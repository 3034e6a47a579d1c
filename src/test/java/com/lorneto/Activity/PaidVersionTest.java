/*
 * Tests the subscription flow that sits behind the who-likes-you gate. paidScreen waits for the
 * home screen, taps the closed gate and waits for the 499.00 package; subscribe taps the first
 * package and waits for an order id. The first test checks the order row, the Razorpay checkout
 * start and that no transaction exists until a payment made through "/__stub/pay" is passed to
 * onPaymentSuccess, after which a fresh launch opens the gate. The second passes an unknown
 * payment id and expects no transaction and the order still "created".
 */
package com.lorneto.Activity;

import static com.lorneto.PaidSettingsSupport.call;
import static com.lorneto.PaidSettingsSupport.click;
import static com.lorneto.PaidSettingsSupport.row;
import static com.lorneto.PaidSettingsSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.PaidSettingsSupport;
import com.lorneto.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Packages, an order and Razorpay checkout; only a payment the test makes grants the who-likes-you gate. */
@RunWith(RobolectricTestRunner.class)
public class PaidVersionTest {

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** Opens the paid screen through the closed who-likes-you gate, once the packages are listed. */
    static MainPaidVersionActivity paidScreen(AppRun run) {
        // The result is not asserted here; the wait only lets the home screen finish loading
        // before the gate is tapped.
        AppRun.idleUntil(() -> run.texts().contains("Asha"));
        MainPaidVersionActivity paid = (MainPaidVersionActivity) click(run, R.id.imageViewWhoLikeYou);
        // The offer price appearing marks the package list as loaded.
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("Offer Price : 499.00")));
        return paid;
    }

    /** Taps "Subscribe now" on the first package and waits for the order. */
    static void subscribe(MainPaidVersionActivity paid) {
        RecyclerView packages = paid.findViewById(R.id.recyclerViewPackage);
        packages.getChildAt(0).findViewById(R.id.textViewSubscribeNow).performClick();
        // orderId stays empty until the order is created, so a non-empty value means the order
        // exists.
        assertTrue(AppRun.idleUntil(() -> !paid.orderId.isEmpty()));
    }

    @Test
    public void subscribingOpensCheckoutAndOnlyAPaymentOpensTheGate() {
        String userId = PaidSettingsSupport.signedIn(PaidSettingsSupport.email(), "secret123").optString("user_id");
        AppRun run = AppRun.launch();
        MainPaidVersionActivity paid = paidScreen(run);
        // The paid screen shows a dialog with the "Subscribe Now" text as soon as it opens.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Subscribe Now"));
        assertTrue(run.texts().contains("• See who likes you\n• Unlimited likes\n"));

        subscribe(paid);
        JSONObject order = row("orders", "order_id", paid.orderId);
        assertEquals(userId, order.optString("user_id"));
        // The 499.00 price is stored in hundredths: 499.00 × 100 = 49900.
        assertEquals("49900", order.optString("amount"));
        // getNextStartedActivity also removes the intent, so a later check would not see this
        // start again.
        assertEquals("com.razorpay.CheckoutActivity",
                shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        assertNull(row("transactions", "user_id", userId));

        // The call returns a JSON object whose payment_id belongs to this order.
        String payment = call("/__stub/pay", "", "order_id", paid.orderId).optString("payment_id");
        // Calls the callback directly, as the checkout would after a successful payment.
        paid.onPaymentSuccess(payment);
        // The transactions list fills only after the payment is accepted, so its first entry marks
        // the grant.
        assertTrue(AppRun.idleUntil(() -> !paid.transactions.isEmpty()));
        assertEquals(paid.orderId, row("transactions", "payment_id", payment).optString("order_id"));
        paid.transactionsTab.performClick();
        assertTrue(AppRun.idleUntil(() -> texts(paid.findViewById(R.id.recyclerViewTransaction))
                .containsAll(List.of("Gold", "499.00", "Card"))));

        // A new launch reads the gate state again from stored data rather than from the paid
        // screen's fields.
        AppRun again = AppRun.launch();
        AppRun.idleUntil(() -> again.texts().contains("Asha"));
        assertTrue(click(again, R.id.imageViewWhoLikeYou) instanceof MainWhoLikeYouProfileListActivity);
    }

    @Test
    public void aPaymentBillingDoesNotKnowGrantsNothing() {
        String userId = PaidSettingsSupport.signedIn(PaidSettingsSupport.email(), "secret123").optString("user_id");
        MainPaidVersionActivity paid = paidScreen(AppRun.launch());
        subscribe(paid);
        // This id was never issued for the order.
        paid.onPaymentSuccess("pay_made_up");
        // The progress dialog closing marks the end of the check, so the asserts below don't run
        // too early.
        assertTrue(AppRun.idleUntil(() -> !paid.progressDialog.isShowing()));
        assertTrue(paid.transactions.isEmpty());
        assertNull(row("transactions", "user_id", userId));
        assertEquals("created", row("orders", "order_id", paid.orderId).optString("status"));
    }
}
