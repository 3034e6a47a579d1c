package app.listeners;

import android.util.Log;

import com.lorneto.Activity.MainPaidVersionActivity;

import common.util.ApiHelper;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import java.io.IOException;

/**
 * Callback for the payment capture request. The response text is only logged, and any delivered
 * response triggers a package reload.
 */
public class PaymentCallback implements f_2 {
    private final MainPaidVersionActivity activity;

    public PaymentCallback(MainPaidVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(w request, IOException e) {
        activity.progressDialog.a();
        ApiHelper.logError("robin the error we get in json is", e, activity.logTag);
    }

    @Override
    public void a(z response) throws IOException {
        activity.progressDialog.a();
        String responseData = response.g.s();
        Log.d(activity.logTag, "robin the response insertPaymentCapturedInformation " + responseData);
        activity.reloadPackages();
    }
}
