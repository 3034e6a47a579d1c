/*
 * Lets the user supply images for two identity documents, uploads each one to a server, and shows
 * the server's review status for each document and for both together. On start it fetches the
 * status list, loads any stored document images into the two card layouts and colours the status
 * labels. Tapping a card asks for camera and storage permissions, records the slot in pickTarget,
 * and opens a source dialog that leads to ImagePickerActivity. The picked image is compressed on a
 * single worker thread, shown in its card, and posted by an AsyncTask, after which the status is
 * fetched again. Shared fields hold each slot's local URI, server URL, id and status code, and the
 * token read from preferences goes into the Token header of every request.
 */
package com.lorneto.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lorneto.Bussiness.ImagePickerActivity;
import com.lorneto.R;

import androidx.appcompat.app.AppCompatActivity;

import app.media.AppUtils;
import app.media.ImageCompressCallback;
import app.media.ImageCompressTask;
import app.prefs.PreferenceStore;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * The activity owns all state for both slots: slot 1 uses the address proof fields and the adhaar
 * views, and slot 2 uses the id proof fields and the pan views.
 */
public class MainUploadDocumentActivity extends AppCompatActivity {

    /**
     * Set true once the server's address proof image has been decoded and saved through
     * saveBitmapToUri. Nothing here sets it back to false, and it decides the file extension used
     * on upload.
     */
    public boolean addressProofLoaded;

    /**
     * Created in onCreate, where it is read once for the "token" value.
     */
    public PreferenceStore preferenceStore;
    /**
     * Has one worker thread, so compression jobs run one at a time in the order onActivityResult
     * submits them.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * The last compression job handed to the executor.
     */
    public ImageCompressTask compressTask;
    /**
     * Receives the compressed file and routes it by pickTarget. It shows the image in the tapped
     * card, stores a file URI for it and starts the matching upload task.
     */
    public ImageCompressCallback compressorListener = new ImageCompressCallback() {
        @Override
        public void onCompressed(List<File> images) {
            // The list must hold at least one file, and only the first one is used.
            File imageFile = images.get(0);
            Log.d(logTag, "dev the ImageCompressor New photo size ==> " + imageFile.length());
            Log.d(logTag, "dev the image compressed file path we get is " + imageFile.getAbsolutePath());
            // Decodes the file once so the same drawable can become the card background.
            BitmapDrawable draw = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
            if (pickTarget == 1) {

                adhaarCardLayout.setBackground(draw);
                adhaarCameraIcon.setVisibility(View.GONE);
                adhaarCameraText.setVisibility(View.GONE);

                // Rebuilt from the absolute path as a file URI, so the upload task's path lookup
                // can fall back to the URI's own path.
                addressProofUri = Uri.fromFile(new File(imageFile.getAbsolutePath()));
                Log.d(logTag, "dev the image compressed file path main image.. we get is " + addressProofUri);


                if (addressProofUri != null) {
                    // A fresh client is made for each upload. The task's doInBackground reads this
                    // field, so it must be set before execute.
                    httpClient = new OkHttpClient();
                    new AddressProofUploadTask().execute();
                }

                // When a server copy already exists, clicking the delete icon runs its listener.
                // That listener sends deleteDocument with the id from the last status fetch and
                // also resets the card to the empty background with the camera prompt. The upload
                // started above runs on its own thread, so nothing orders these two requests.
                if (!addressProofUrl.equals(""))
                    adhaarDeleteIcon.performClick();


            } else if (pickTarget == 2) {

                // Slot 2 mirrors slot 1, using the pan views and the id proof fields.
                panCardLayout.setBackground(draw);
                panCameraIcon.setVisibility(View.GONE);
                panCameraText.setVisibility(View.GONE);

                idProofUri = Uri.fromFile(new File(imageFile.getAbsolutePath()));

                if (idProofUri != null) {
                    httpClient = new OkHttpClient();
                    new IdProofUploadTask().execute();
                }

                // Same replacement step as slot 1, using idProofId.
                if (!idProofUrl.equals(""))
                    panDeleteIcon.performClick();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors are only logged, so the card stays as it was and nothing is uploaded.
            Log.wtf("ImageCompressor", "Error occurred", e);
        }
    };

    public String logTag = MainUploadDocumentActivity.class.getSimpleName();
    public TextView statusText;
    public KProgressHUD progressDialog;
    public String token;
    public TextView panStatusText;
    public TextView adhaarStatusText;
    public LinearLayout adhaarCardLayout;
    public LinearLayout panCardLayout;
    public LinearLayout salarySlipLayout;
    public ImageView adhaarCameraIcon;
    public TextView adhaarCameraText;
    public ImageView panCameraIcon;
    public TextView panCameraText;
    public ImageView panDeleteIcon;
    public ImageView adhaarDeleteIcon;
    /**
     * Empty until a status fetch finds a stored image. An empty value means there is no server
     * copy to delete.
     */
    public String addressProofUrl = "";
    public String idProofUrl = "";
    /**
     * Server ids of each document, filled from the status response and sent by deleteDocument.
     */
    public String addressProofId = "";
    public String idProofId = "";
    /**
     * Review status codes from the server: "0" pending, "1" approved, "2" declined. They start at
     * "0" before any fetch.
     */
    public String addressProofStatus = "0";
    public String idProofStatus = "0";
    /**
     * Local images to upload: either a file URI from the compressor or a content URI from
     * saveBitmapToUri.
     */
    public Uri idProofUri;
    public Uri addressProofUri;
    /**
     * Which card the next picked image belongs to: 1 for address proof, 2 for id proof, 0 for the
     * salary slip.
     */
    public int pickTarget = 0;
    // Held here because the loader keeps only a weak reference to its target.
    private Target addressProofTarget, idProofTarget;
    /**
     * Plays the same role as addressProofLoaded for the id proof slot.
     */
    public boolean idProofLoaded = false;
    /**
     * Replaced before each upload. The upload tasks use it from their worker thread.
     */
    public OkHttpClient httpClient;
    /**
     * Hidden in onCreate and shown only when both documents are approved.
     */
    public ImageView userVerifiedIcon;

    /**
     * Takes the extension from the path text and maps it through the platform MIME table, so
     * "/x/IMG.jpg" gives "jpg" and then "image/jpeg". The result is null when the table has no
     * entry for the extension.
     */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = null;
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    /**
     * These static helpers forward to the instance methods, so listeners that hold only the
     * activity can start each action.
     */
    public static void requestImagePick(MainUploadDocumentActivity activity) {
        activity.launchImagePicker();
    }

    public static void denyPermanently(MainUploadDocumentActivity activity) {
        activity.showPermissionDialog();
    }

    public static void requestCamera(MainUploadDocumentActivity activity) {
        activity.launchCameraPicker();
    }

    public static void requestGallery(MainUploadDocumentActivity activity) {
        activity.launchGalleryPicker();
    }

    public static void requestSettings(MainUploadDocumentActivity activity) {
        activity.openAppSettings();
    }

    /**
     * Parses the status list and applies it on the main thread, because OkHttp delivers the reply
     * on a network thread. An entry of type "Address Proof" fills slot 1, and every other type
     * fills slot 2. The per-slot and overall labels are recomputed after each entry, so they
     * reflect all entries seen so far.
     */
    public void handleDocumentStatusResponse(final String response) {
        Log.d(logTag, "dev the json response doc verify we get in json is" + response);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {


                    JSONObject object = new JSONObject(response);

                    // Any success value other than "1" leaves the cards alone and sets only the
                    // overall label to Not Uploaded.
                    if (object.getString("success").equals("1")) {
                        JSONArray array = object.getJSONArray("data");


                        for (int i = 0; i < array.length(); i = i + 1) {
                            {
                                JSONObject json = array.getJSONObject(i);

                                if (json.getString("type").equals("Address Proof")) {

                                    String addressProof = json.getString("proof");
                                    addressProofId = json.getString("id");
                                    addressProofStatus = json.getString("status");

                                    // The server may send the text "null" or an empty string when
                                    // no image is stored. Either one leaves the card and the URL
                                    // unchanged.
                                    if (!addressProof.equals("null") && !addressProof.equals("")) {
                                        // The relative path is joined to the server base. A
                                        // non-empty URL also marks that a server copy exists.
                                        addressProofUrl = "https://docs.example/"+addressProof;

                                        // Picasso decodes in the background and calls the target
                                        // on the main thread, so the view updates inside it need
                                        // no thread hop.
                                        Picasso.with(MainUploadDocumentActivity.this)
                                                .load(addressProofUrl)
                                                .into(addressProofTarget = new Target() {
                                                    @Override
                                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loaderFrom) {
                                                        adhaarCardLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
                                                        adhaarCameraIcon.setVisibility(View.GONE);
                                                        adhaarCameraText.setVisibility(View.GONE);
                                                        // Saves a copy to the media store so the slot has a
                                                        // local URI to upload again. The loaded flag then
                                                        // makes uploads use the ".png" name.
                                                        addressProofUri = saveBitmapToUri(getApplicationContext(),bitmap);
                                                        addressProofLoaded = true;
                                                    }

                                                    @Override
                                                    public void onBitmapFailed(Drawable drawable) {
                                                        // A failed load is only logged, and the card keeps
                                                        // its camera prompt.
                                                        Log.d("TAG", "FAILED");
                                                    }

                                                    @Override
                                                    public void onPrepareLoad(Drawable drawable) {
                                                        Log.d("TAG", "Prepare Load");
                                                    }
                                                });
                                    }
                                } else {


                                    // Any type other than "Address Proof" lands here.
                                    String idProof = json.getString("proof");
                                    idProofId = json.getString("id");
                                    idProofStatus = json.getString("status");

                                    if (!idProof.equals("null") && !idProof.equals("")) {
                                        // Same URL rule as slot 1. A non-empty idProofUrl makes
                                        // the delete icon and the compress callback ask the server
                                        // to delete this id.
                                        idProofUrl = "https://docs.example/"+idProof;

                                        Picasso.with(MainUploadDocumentActivity.this)
                                                .load(idProofUrl)
                                                .into(idProofTarget = new Target() {
                                                    @Override
                                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loaderFrom) {
                                                        panCardLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
                                                        panCameraIcon.setVisibility(View.GONE);
                                                        panCameraText.setVisibility(View.GONE);
                                                        // Same media store copy as slot 1, which sets
                                                        // idProofLoaded for the upload name.
                                                        idProofUri = saveBitmapToUri(getApplicationContext(),bitmap);
                                                        idProofLoaded = true;
                                                    }

                                                    @Override
                                                    public void onBitmapFailed(Drawable drawable) {
                                                        Log.d("TAG", "FAILED");
                                                    }

                                                    @Override
                                                    public void onPrepareLoad(Drawable drawable) {
                                                        Log.d("TAG", "Prepare Load");
                                                    }
                                                });
                                    }
                                }


                                // Codes "0", "1" and "2" map to Pending, Approved and Decline. Any
                                // other value leaves the label as it was.
                                if (idProofStatus.equals("0")) {
                                    panStatusText.setText("Pending");
                                    panStatusText.setTextColor(getResources().getColor(R.color.quantum_orange));
                                } else if (idProofStatus.equals("1")) {
                                    panStatusText.setText("Approved");
                                    panStatusText.setTextColor(getResources().getColor(R.color.colorLightPista));
                                } else if (idProofStatus.equals("2")) {
                                    panStatusText.setText("Decline");
                                    panStatusText.setTextColor(getResources().getColor(R.color.colorRed));
                                }


                                // Same mapping for the address proof label.
                                if (addressProofStatus.equals("0")) {
                                    adhaarStatusText.setText("Pending");
                                    adhaarStatusText.setTextColor(getResources().getColor(R.color.quantum_orange));
                                } else if (addressProofStatus.equals("1")) {
                                    adhaarStatusText.setText("Approved");
                                    adhaarStatusText.setTextColor(getResources().getColor(R.color.colorLightPista));
                                } else if (addressProofStatus.equals("2")) {
                                    adhaarStatusText.setText("Decline");
                                    adhaarStatusText.setTextColor(getResources().getColor(R.color.colorRed));
                                }


                                // Pending wins: a single "0" gives Pending. Both "1" gives
                                // Approved and shows the verified icon. Otherwise any "2" gives
                                // Decline, so id "1" with address "2" fails the first two tests
                                // and reads Decline.
                                if (idProofStatus.equals("0") || addressProofStatus.equals("0")) {
                                    statusText.setText("Pending");
                                    statusText.setTextColor(getResources().getColor(R.color.quantum_orange));
                                } else if (idProofStatus.equals("1") && addressProofStatus.equals("1")) {
                                    statusText.setText("Approved");
                                    statusText.setTextColor(getResources().getColor(R.color.colorLightPista));
                                    userVerifiedIcon.setVisibility(View.VISIBLE);
                                } else if (idProofStatus.equals("2") || addressProofStatus.equals("2")) {
                                    statusText.setText("Decline");
                                    statusText.setTextColor(getResources().getColor(R.color.colorRed));
                                }
                            }

                        }
                    } else {
                        statusText.setText("Not Uploaded");
                        statusText.setTextColor(getResources().getColor(R.color.quantum_bluegrey50));
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key stops the update here, and labels already
                    // set stay as they are.
                    Log.d(logTag, "dev the error json in register is" + e.getMessage());
                }
            }
        });
    }

    /**
     * Sends a GET (the builder default) with the auth headers and the stored token, and enqueues
     * it so the network work leaves the calling thread. It is called from onCreate and after each
     * successful upload, and both outcomes dismiss the progress HUD.
     */
    public void fetchDocumentStatus() {

        String getDocumentStatusUrl = "https://docs.example/API/V2/getDocsVerification";
        OkHttpClient client = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        request.url(getDocumentStatusUrl);
        request.header("Authorization", "Bearer YOUR_API_KEY");
        request.header("Token", this.token);
        request.header("Content-Type", "application/x-www-form-urlencoded");
        Request httpRequest = request.build();
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                progressDialog.dismiss();
                Log.d(logTag, "dev the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                progressDialog.dismiss();
                // string() reads the whole body. The handler moves to the main thread itself.
                handleDocumentStatusResponse(response.body().string());
            }
        });
    }

    /**
     * Delete replies carry "success" and "msg", while upload replies use "message". Only success
     * "1" shows a snackbar, anchored to the address proof delete icon for both slots.
     */
    public void handleDeleteResponse(final String response) {

        Log.d(logTag, "dev the json response setDeleteDocumentImageResponse in json is" + response);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    JSONObject object = new JSONObject(response);
                    String result = object.getString("success");
                    final String message = object.getString("msg");

                    if (result.equals("1")) {
                        AppUtils.showSuccessSnack(message, adhaarDeleteIcon);
                    }

                } catch (JSONException e) {
                    Log.d(logTag, "dev the error in json response id" + e.getMessage());
                }
            }
        });
    }

    /**
     * Posts a multipart form with one "id" field, asynchronously. A network failure is only
     * logged, and the caller has already reset the card.
     */
    public void deleteDocument(String id) {

        String deleteDocUrl = "https://docs.example/API/V2/DeleteDocuments";
        MultipartBuilder formBuilder = new MultipartBuilder();
        formBuilder.type(MultipartBuilder.FORM);
        formBuilder.addFormDataPart("id", id);
        RequestBody body = formBuilder.build();
        OkHttpClient client = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        request.url(deleteDocUrl);
        request.header("Authorization", "Bearer YOUR_API_KEY");
        request.header("Token", this.token);
        request.method("POST", body);
        Request httRequest = request.build();
        client.newCall(httRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.d(logTag, "dev the error we get in json is" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                handleDeleteResponse(response.body().string());
            }
        });


    }

    /**
     * Parses on the calling thread and hands only the UI work to the main thread. Success "1"
     * shows the server's message and fetches the status again, so labels, ids and URLs reflect the
     * new upload. A missing "message" or "success" key throws before anything is shown.
     */
    public void handleIdProofUploadResponse(final String response) {
        Log.d(logTag, "dev the response we get in register json is" + response);

        try {
            JSONObject json = new JSONObject(response);
            final String message = json.getString("message");
            final String success = json.getString("success");

            runOnUiThread(new Runnable() {

                @Override
                public void run() {


                    if (success.equals("1")) {
                        AppUtils.showSuccessSnack(message, adhaarDeleteIcon);
                        fetchDocumentStatus();
                    }
                }
            });

        } catch (JSONException e) {
            Log.d(logTag, "dev the error json in register is" + e.getMessage());
        }
    }

    /**
     * Same handling as the id proof reply, for the address proof upload.
     */
    public void handleAddressProofUploadResponse(final String response) {
        Log.d(logTag, "dev the response we get in setUploadAddressResponse json is" + response);

        try {
            final JSONObject json = new JSONObject(response);
            final String message = json.getString("message");
            final String success = json.getString("success");

            runOnUiThread(new Runnable() {

                @Override
                public void run() {


                    if (success.equals("1")) {
                        AppUtils.showSuccessSnack(message, adhaarDeleteIcon);
                        fetchDocumentStatus();
                    }
                }
            });

        } catch (JSONException e) {
            Log.d(logTag, "dev the error json in register is" + e.getMessage());
        }

    }

    /**
     * Inserts the bitmap into the device image store with a title of "IMG" plus the current date
     * text. The returned content URI string is parsed into a Uri, which getRealPathFromUri later
     * resolves to the stored file.
     */
    public Uri saveBitmapToUri(Context inContext, Bitmap inImage) {
        Date date = Calendar.getInstance().getTime();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG" + date, null);
        return Uri.parse(path);
    }


    // Uses AsyncTask to upload the image
    public class AddressProofUploadTask extends AsyncTask<Void, Void, String> {

        /**
         * Set in onPreExecute and read by doInBackground.
         */
        public String uploadUrl;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            uploadUrl = "https://docs.example/API/V2/upload_addressProof";
            // onPreExecute runs on the main thread, so the HUD is up before the upload begins.
            progressDialog.show();
            System.out.println("dev the upload Image path is " + addressProofUri);
        }

        /**
         * Builds a multipart body with one "address_proof" file part and posts it synchronously
         * with httpClient. The part's file name is the current millisecond count plus an
         * extension, and its MIME type comes from the resolved file path. Returns the response
         * text, or null when the request fails or the server answers with a non-2xx code.
         */
        @Override
        public String doInBackground(Void... params) {


            RequestBody body = null;


            if (addressProofUri != null) {


                String imageName = String.valueOf(System.currentTimeMillis());

                Log.d(logTag, "dev the request parameter image name is  " + imageName);
                String imageUriPath = addressProofUri.toString();
                Log.d(logTag, "dev the request parameter image uri path is  " + imageUriPath);
                String imageFileExtention = ".png";

                // While addressProofLoaded is false, the extension is the text from the last dot
                // onward, so ".../IMG_1.jpg" gives ".jpg". Otherwise it stays ".png".
                if (!addressProofLoaded)
                    imageFileExtention = imageUriPath.substring(imageUriPath.lastIndexOf("."));


                // The URI is resolved to a path twice, once here and once for the MIME type. For a
                // content URI each call runs a resolver query.
                File file2 = new File(getRealPathFromUri(addressProofUri));
                // Size in whole kilobytes for logging, by integer division: 2,560,000 bytes gives
                // 2500.
                int file_size = Integer.parseInt(String.valueOf(file2.length() / 1024));
                Log.d(logTag, "dev the request image inside we get n source file is " + file2);
                Log.d(logTag, "dev the request image inside we get n source size file is " + file_size);

                String mineTypeString = getMimeType(getRealPathFromUri(addressProofUri));
                Log.d(logTag, "dev the request parameter image mime type is  " + mineTypeString);

                MultipartBuilder formBuilder = new MultipartBuilder();
                formBuilder.type(MultipartBuilder.FORM);
                formBuilder.addFormDataPart("address_proof", imageName + imageFileExtention,
                        RequestBody.create(MediaType.parse(mineTypeString), file2));
                body = formBuilder.build();

            }
            System.out.println("dev the body have is " + body.contentType());
            System.out.println("dev the access token have is " + (token == null ? null : "<hidden>"));
            Request.Builder request = new Request.Builder();
            request.header("Authorization", "Bearer YOUR_API_KEY");
            // The Token header carries the stored token, while Authorization carries the fixed
            // bearer value.
            request.header("Token", token);
            request.header("Content-Type", "application/x-www-form-urlencoded");
            request.url(uploadUrl);
            request.method("POST", body);
            Request requests = request.build();
            String responseReturned = null;
            try {
                // execute blocks until the reply arrives, which is why it runs in doInBackground
                // rather than on the main thread.
                Response response = httpClient.newCall(requests).execute();
                System.out.println("dev the upload image response is " + response);
                if (!response.isSuccessful()) {
                    // Thrown only to reach the IOException handler below, so a failed status
                    // returns null just like a network error.
                    throw new IOException("Unexpected code " + response);
                } else {
                    responseReturned = response.body().string();
                }
            } catch (FileNotFoundException fnfE) {
                fnfE.printStackTrace();
                System.out.println("dev the error in response is " + fnfE.getMessage());
            } catch (final IOException ioE) {
                ioE.printStackTrace();
                System.out.println("dev the error in io exception response is " + ioE.getMessage());
            }
            return responseReturned;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);
            System.out.println("dev the response on image upload have " + result);
            progressDialog.dismiss();
            if (result != null) {
                handleAddressProofUploadResponse(result);
            }
        }
    }

    // Uses AsyncTask to upload the image
    public class IdProofUploadTask extends AsyncTask<Void, Void, String> {

        public String uploadUrl;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            uploadUrl = "https://docs.example/API/V2/upload_idProof";
            progressDialog.show();
            System.out.println("dev the upload Image path is " + idProofUri);
        }

        /**
         * Follows the same flow as the address proof task, sending the file as the "id_proof" part
         * to the id proof upload address.
         */
        @Override
        public String doInBackground(Void... params) {


            RequestBody body = null;


            if (idProofUri != null) {


                String imageName = String.valueOf(System.currentTimeMillis());

                Log.d(logTag, "dev the request parameter image name is  " + imageName);
                String imageUriPath = idProofUri.toString();
                Log.d(logTag, "dev the request parameter image uri path is  " + imageUriPath);
                String imageFileExtention = ".png";

                // Mirrors the address proof naming rule, driven by idProofLoaded.
                if (!idProofLoaded)
                    imageFileExtention = imageUriPath.substring(imageUriPath.lastIndexOf("."));


                File file2 = new File(getRealPathFromUri(idProofUri));
                int file_size = Integer.parseInt(String.valueOf(file2.length() / 1024));
                Log.d(logTag, "dev the request image inside we get n source file is " + file2);
                Log.d(logTag, "dev the request image inside we get n source size file is " + file_size);

                String mineTypeString = getMimeType(getRealPathFromUri(idProofUri));
                Log.d(logTag, "dev the request parameter image mime type is  " + mineTypeString);

                MultipartBuilder formBuilder = new MultipartBuilder();
                formBuilder.type(MultipartBuilder.FORM);
                formBuilder.addFormDataPart("id_proof", imageName + imageFileExtention,
                        RequestBody.create(MediaType.parse(mineTypeString), file2));
                body = formBuilder.build();

            }
            System.out.println("dev the body have is " + body.contentType());
            System.out.println("dev the access token have is " + (token == null ? null : "<hidden>"));
            Request.Builder request = new Request.Builder();
            request.header("Authorization", "Bearer YOUR_API_KEY");
            request.header("Token", token);
            request.header("Content-Type", "application/x-www-form-urlencoded");
            request.url(uploadUrl);
            request.method("POST", body);
            Request requests = request.build();
            String responseReturned = null;
            try {
                Response response = httpClient.newCall(requests).execute();
                System.out.println("dev the upload image response is " + response);
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                } else {
                    responseReturned = response.body().string();
                }
            } catch (FileNotFoundException fnfE) {
                fnfE.printStackTrace();
                System.out.println("dev the error in response is " + fnfE.getMessage());
            } catch (final IOException ioE) {
                ioE.printStackTrace();
                System.out.println("dev the error in io exception response is " + ioE.getMessage());
            }
            return responseReturned;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);
            System.out.println("dev the response on image upload have " + result);
            // The HUD is hidden before the reply is handled. A successful reply starts
            // fetchDocumentStatus, whose callbacks dismiss it again.
            progressDialog.dismiss();
            if (result != null) {
                handleIdProofUploadResponse(result);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            Uri uri = data.getParcelableExtra("path");
            try {
                // The bitmap is decoded only to log its byte count. An IOException from opening
                // the URI skips compression entirely.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                Log.d(logTag, "dev the image original file path we getr is " + uri.toString());
                Log.d(logTag, "dev the image compressed not file size we get is " + bitmap.getByteCount());

                File file2 = new File(uri.toString());
                String path = uri.getPath();


                Log.d(logTag, "dev the image compression is executed ");
                // Only the URI's path component reaches the compressor. Its result returns through
                // compressorListener, which reads the pickTarget set before the picker opened.
                compressTask = new ImageCompressTask(this, path, compressorListener);
                executor.execute(compressTask);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_upload_document);

        Point size = new Point();
        WindowManager w = getWindowManager();

        w.getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;

        ImageView customLoaderDialogIcon = new ImageView(this);
        customLoaderDialogIcon.setBackgroundResource(R.mipmap.ic_launcher);


        // The HUD uses the launcher icon as its custom view, a white window and half dimming, and
        // the user can cancel it.
        progressDialog = new KProgressHUD(this);

        // set custom loading style
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);


        progressDialog.setCustomView(customLoaderDialogIcon);

        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        progressDialog.setWindowColor(getResources().getColor(R.color.colorWhite));
        // cancel when touchout enabled
        // on cancel listener
        progressDialog.setCancellable(true);
        progressDialog.setAnimationSpeed(2);
        progressDialog.setDimAmount(0.5f);
        // show loading dialogue
        progressDialog.show();

        progressDialog.dismiss();


        preferenceStore = new PreferenceStore(this);
        // The value stored under "token" is sent as the Token header of every request in this
        // activity.
        token = preferenceStore.getValue("token");

        statusText = (TextView) findViewById(R.id.textViewStatus);
        panStatusText = (TextView) findViewById(R.id.textViewPanStatus);
        adhaarStatusText = (TextView) findViewById(R.id.textViewAdhaarStatus);

        ImageView imageViewClose = (ImageView) findViewById(R.id.imageViewClose);
        ImageView imageViewTick = (ImageView) findViewById(R.id.imageViewTick);
        ImageView imageViewCircle = (ImageView) findViewById(R.id.imageViewCircle);
        adhaarCameraIcon = (ImageView) findViewById(R.id.imageViewAdhaarCameraIcon);
        adhaarCameraText = (TextView) findViewById(R.id.textViewAdhaarCamera);
        adhaarCardLayout = (LinearLayout) findViewById(R.id.lineaLayoutAdhaarCard);
        panCardLayout = (LinearLayout) findViewById(R.id.lineaLayoutPanCard);
        salarySlipLayout = (LinearLayout) findViewById(R.id.lineaLayoutSalarySlip);

        userVerifiedIcon = (ImageView) findViewById(R.id.imageViewUserVerified);
        userVerifiedIcon.setVisibility(View.GONE);
        panCameraIcon = (ImageView) findViewById(R.id.imageViewPanCameraIcon);
        panCameraText = (TextView) findViewById(R.id.textViewPanCamera);
        panDeleteIcon = (ImageView) findViewById(R.id.imageViewPanDeleteImage);
        adhaarDeleteIcon = (ImageView) findViewById(R.id.imageViewAdhaarDeleteImage);

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adhaarDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches restore the empty look. Only a slot with a server URL also asks
                // the server to delete the document by its id.
                if (addressProofUrl.equals("")) {

                    adhaarCardLayout.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                    adhaarCameraIcon.setVisibility(View.VISIBLE);
                    adhaarCameraText.setVisibility(View.VISIBLE);

                } else {
                    deleteDocument(addressProofId);
                    adhaarCardLayout.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                    adhaarCameraIcon.setVisibility(View.VISIBLE);
                    adhaarCameraText.setVisibility(View.VISIBLE);

                }
            }
        });


        panDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (idProofUrl.equals("")) {

                    panCardLayout.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                    panCameraIcon.setVisibility(View.VISIBLE);
                    panCameraText.setVisibility(View.VISIBLE);
                } else {
                    // Uses idProofId from the last status fetch.
                    deleteDocument(idProofId);
                    panCardLayout.setBackgroundColor(getResources().getColor(R.color.colorTransparentPista));
                    panCameraIcon.setVisibility(View.VISIBLE);
                    panCameraText.setVisibility(View.VISIBLE);
                }
            }
        });


        adhaarCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests camera and storage access through Dexter. The granted and
                // permanently-denied checks are independent, so a permanent denial shows only the
                // settings dialog.
                Dexter.withActivity(MainUploadDocumentActivity.this)
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    // pickTarget must be set before the picker opens, because the
                                    // compress callback reads it later to choose the card.
                                    pickTarget = 1;
                                    requestImagePick(MainUploadDocumentActivity.this);
                                }
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    denyPermanently(MainUploadDocumentActivity.this);
                                }

                            }
                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Skips any rationale UI and lets the system request continue.
                                token.continuePermissionRequest();
                            }
                        }).check();


            }
        });


        // Started after the status labels and cards are bound, because the response handler writes
        // to them.
        fetchDocumentStatus();
        panCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same permission flow as the address proof card, but records slot 2.
                Dexter.withActivity(MainUploadDocumentActivity.this)
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    pickTarget = 2;
                                    requestImagePick(MainUploadDocumentActivity.this);
                                }
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    denyPermanently(MainUploadDocumentActivity.this);
                                }

                            }
                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();


            }
        });


        // Uses the same permission flow but sets pickTarget to 0, so the picked image is dropped.
        salarySlipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dexter.withActivity(MainUploadDocumentActivity.this)
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    pickTarget = 0;
                                    requestImagePick(MainUploadDocumentActivity.this);
                                }
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    denyPermanently(MainUploadDocumentActivity.this);
                                }

                            }
                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();


            }
        });

    }

    /**
     * Opens ImagePickerActivity in camera mode (option 0) with a locked 1:1 crop and a bitmap cap
     * of 1000 by 1000. Request code 100 routes the result to onActivityResult.
     */
    public final void launchCameraPicker() {
        Intent intent = new Intent(MainUploadDocumentActivity.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        startActivityForResult(intent, 100);
    }

    /**
     * Gallery mode (option 1), with the same 1:1 lock but no size cap.
     */
    public final void launchGalleryPicker() {
        Intent intent = new Intent(MainUploadDocumentActivity.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, 100);
    }

    /**
     * Opens this app's system details screen through a "package:" URI, so the user can grant
     * permissions that were permanently denied. Its request code 101 has no handler in
     * onActivityResult.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    public final void launchImagePicker() {
        // Shows the source choice dialog with a listener bound to this activity.
        ImagePickerActivity.showImageSourceDialog(this, new UploadOptionListener(this));
    }

    /**
     * The listener handed to the image source dialog; the dialog passes its activity to requestCamera or requestGallery.
     */
    public static class UploadOptionListener implements ImagePickerActivity.ImageSourceListener {
        /**
         * The activity that the dialog's choice is applied to.
         */
        public final MainUploadDocumentActivity activity;

        public UploadOptionListener(MainUploadDocumentActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Shown when a permission is permanently denied. The positive button closes the dialog and
     * opens the app's settings, and the negative one only closes it.
     */
    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        builder.setPositiveButton(getString(R.string.go_to_settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                requestSettings(MainUploadDocumentActivity.this);
            }
        });

        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Resolves an image URI to a file path. When the resolver returns no cursor, as for a file URI
     * with no provider behind it, the URI's own path is returned. Otherwise the first row's DATA
     * column gives the media store's file path.
     */
    public String getRealPathFromUri(Uri contentUri) {

        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String s = cursor.getString(index);
            cursor.close();
            return s;
        }

    }
}
