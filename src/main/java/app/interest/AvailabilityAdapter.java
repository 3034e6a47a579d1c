/*
 * Shows a user's saved availability slots in a RecyclerView and sends edit and delete requests for
 * them to the server. onBindViewHolder fills each row from an AvailabilitySlot and gives the
 * delete and edit icons click listeners that hold this adapter, so they can call back into
 * deleteAvailability and updateAvailability. Both request methods post a multipart form with the
 * token read from preferences at construction. Each request runs asynchronously on OkHttp, and the
 * raw response body is handed to a task run on the UI thread of the hosting activity.
 */
package app.interest;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.Activity.MainMarkYourAvailablityScreenActivity;
import com.lorneto.R;

import app.model.AvailabilitySlot;
import app.prefs.PreferenceStore;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

public class AvailabilityAdapter extends RecyclerView.Adapter {

    public String logTag = "OtherImageAdapter";
    public int endHour = 0;
    public int endMinute = 0;
    public int startHour = 0;
    public int startMinute = 0;
    /**
     * Backing list, read by position on bind and by size for the count; it must not be null, since
     * getItemCount calls size() on it.
     */
    public List<AvailabilitySlot> items;
    public Context context;
    public BottomSheetDialog loader;
    public PreferenceStore session;
    public RecyclerView recyclerView;
    /**
     * Read once in the constructor, so a token saved to preferences later is not seen by requests
     * this adapter builds.
     */
    public String accessToken = "";
    public Date fromDate = new Date();
    public String pendingFromTime;
    public String pendingToTime;

    /**
     * Holds one row's views, looked up once per inflated row so binding does not search the view
     * tree again.
     */
    public class AvailabilityViewHolder extends RecyclerView.ViewHolder {
        public TextView availNumberView;
        public TextView dateView;
        public TextView startView;
        public TextView endTimeView;
        public ImageView deleteView;
        public ImageView editView;

        /**
         * Initialize the views and layouts
         */
        public AvailabilityViewHolder(View view) {
            super(view);
            availNumberView = view.findViewById(R.id.textViewAvailNumber);
            dateView = view.findViewById(R.id.textViewAvailDate);
            startView = view.findViewById(R.id.textViewAvailStart);
            endTimeView = view.findViewById(R.id.textViewAvailEndTime);
            editView = view.findViewById(R.id.imageViewEdit);
            deleteView = view.findViewById(R.id.imageViewDelete);
        }
    }

    /**
     * Initialize the items and session object used for operations
     */
    public AvailabilityAdapter(Context context, List<AvailabilitySlot> items, RecyclerView recyclerView) {
        this.items = items;
        this.context = context;
        this.recyclerView = recyclerView;

        session = new PreferenceStore(context);
        // The token is read under the "token" key and reused as the Token header of every request
        // below.
        accessToken = session.getValue("token");
        // Logs only whether a token exists, never its value.
        Log.d(logTag, "robin the access token have is "
                + (accessToken == null || accessToken.isEmpty() ? "empty" : "[hidden]"));
    }

    /**
     * Delete the availability API Call from server
     */
    public void deleteAvailability(final String strId) {
        // Endpoint is the shared API base plus the delete action name.
        String urlTxt = "https://portal.example/API/V2/" + "deleteUserAvailabilityById";

        //Build the form parameters
        MultipartBuilder postData = new MultipartBuilder();
        postData.type(MultipartBuilder.FORM);
        // The slot id is the only form field the delete request carries.
        postData.addFormDataPart("id", strId);
        RequestBody requestBody = postData.build();

        Log.d(logTag, "robin the avail json body param strId have is" + strId);

        // Execute the request asynchronously
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(urlTxt);
        builder.header("Authorization", "Bearer API_KEY_PLACEHOLDER");
        builder.header("Token", accessToken);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        builder.method("POST", requestBody);
        Request request = builder.build();
        Call call = client.newCall(request);
        // enqueue returns at once; both callbacks run on an OkHttp background thread, not the UI
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Network failures are only logged; the screen gets no result and nothing is
                // retried.
                Log.d(logTag, "robin the error we get in json is" + e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // string() reads the whole body into memory and closes it, and it can be read only
                // once, so this one value is both logged and passed on.
                String postResult = response.body().string();
                // The body is handed to AvailabilityResultTask on the UI thread; context must be a
                // MainMarkYourAvailablityScreenActivity or the cast throws here on the worker
                // thread.
                Log.d(logTag, "robin the json response setDeleteResponse in json is" + postResult);
                ((MainMarkYourAvailablityScreenActivity) context).runOnUiThread(new AvailabilityResultTask(AvailabilityAdapter.this, postResult));

            }
        });
    }

    /**
     * Update the availability API Call from server
     */
    public void updateAvailability(final String strAvailID, final String strAvailDate, final String strFrom, final String strUpto) {


        // Sends id, date, from and upto as given; nothing here formats or checks the date and
        // times.
        String urlTxt = "https://portal.example/API/V2/" + "updateUserAvailabilityById";

        //Build the form parameters
        MultipartBuilder postData = new MultipartBuilder();
        postData.type(MultipartBuilder.FORM);
        postData.addFormDataPart("id", strAvailID);
        postData.addFormDataPart("available_date", strAvailDate);
        postData.addFormDataPart("available_from", strFrom);
        postData.addFormDataPart("available_upto", strUpto);
        RequestBody requestBody = postData.build();

        Log.d(logTag, "robin the avail json body param strAvailID have is" + strAvailID);

        // Execute the request asynchronously
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(urlTxt);
        builder.header("Authorization", "Bearer API_KEY_PLACEHOLDER");
        builder.header("Token", accessToken);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        builder.method("POST", requestBody);
        Request request = builder.build();
        Call call = client.newCall(request);
        // As with delete, failures are only logged and a response is handed to the activity's UI
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.d(logTag, "robin the error we get in json is" + e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String postResult = response.body().string();
                // The update response goes to AvailabilityDeleteHandler on the UI thread, with the
                // same cast of context to the activity.
                Log.d(logTag, "robin the json response setUpdateResponse in json is" + postResult);
                ((MainMarkYourAvailablityScreenActivity) context).runOnUiThread(new AvailabilityDeleteHandler(AvailabilityAdapter.this, postResult));

            }


        });

    }

    @Override
    public AvailabilityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself; the parent is
        // passed only so the layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_already_avail_item, parent, false);
        return new AvailabilityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        AvailabilityViewHolder holder = (AvailabilityViewHolder) baseHolder;
        // The slot is read at bind time, so the list must already hold the data for this position.
        final AvailabilitySlot availSlot = items.get(position);


        final AvailabilityViewHolder viewHolder = (AvailabilityViewHolder) holder;
        Log.d(logTag, "robin the other adapter image url we have is " + availSlot.getStrUserAvailFrom());

        // Joining with an empty string turns the int into text; setText(int) would instead look
        // the number up as a string resource id.
        viewHolder.availNumberView.setText("" + availSlot.getIntSerialNumber());
        viewHolder.dateView.setText(availSlot.getStrUserAvailDate());
        viewHolder.startView.setText(availSlot.getStrUserAvailFrom());
        viewHolder.endTimeView.setText(availSlot.getStrUserAvailUpto());
        // New listeners are made on every bind, so each one holds the slot now shown in this row,
        // and a recycled row drops the old slot.
        viewHolder.deleteView.setOnClickListener(new DeleteAvailabilityDialogListener(this, availSlot));
        viewHolder.editView.setOnClickListener(new AvailabilityEditClickListener(this, availSlot, viewHolder));


    }

    @Override
    public int getItemCount() {
        // Row count follows the list size at the time RecyclerView asks.
        return items.size();
    }

}
