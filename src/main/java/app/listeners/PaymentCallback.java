/*
 * OkHttp callback for recording a captured payment on the paid version screen. Both outcomes close
 * the progress dialog, and a failure is only logged. A response body is logged and then
 * reloadPackages is called, so the package list refreshes only after the server has answered.
 */
package app.listeners;

import android.util.Log;

import com.lorneto.Activity.MainPaidVersionActivity;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class PaymentCallback implements Callback {
    private final MainPaidVersionActivity activity;

    public PaymentCallback(MainPaidVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        activity.progressDialog.dismiss();
        ApiHelper.logError("robin the error we get in json is", e, activity.logTag);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        activity.progressDialog.dismiss();
        String responseData = response.body().string();
        Log.d(activity.logTag, "robin the response insertPaymentCapturedInformation " + responseData);
        activity.reloadPackages();
    }
}
