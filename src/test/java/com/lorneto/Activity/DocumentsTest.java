/*
 * Uploads identity documents through the document screen, then checks the status each slot shows,
 * the overall status and the stored documents rows. pick taps a slot and chooses the gallery in
 * its dialog. gallery then walks the picker chain by hand: the screen starts the picker, the
 * picker starts a pick and then a cropper, and each result is passed back to whatever started it,
 * innermost first. stored reads the rows back as id:status, so one string comparison checks both
 * the row and that no other row exists.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Bussiness.ImagePickerActivity;
import com.lorneto.Profiles;
import com.lorneto.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Identity documents uploaded through the picker, listed with their review status, replaced and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Profiles.MediaStore is installed before each test, ahead of any gallery or cropper run.
        Profiles.MediaStore.install();
    }

    /** Taps a document slot, chooses the gallery, picks an image there and crops it, as a person would. */
    static void pick(MainUploadDocumentActivity docs, int slot) throws IOException {
        docs.findViewById(slot).performClick();
        // The slot opens a chooser dialog, and the test waits until it is showing; item 1 is the
        // gallery entry.
        assertTrue(AppRun.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        gallery(docs);
    }

    /** Goes through the app's picker that the screen started: the gallery gives an image, the cropper crops it. */
    static void gallery(Activity docs) throws IOException {
        ShadowActivity.IntentForResult toPicker = shadowOf(docs).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult toGallery = shadowOf(picker).getNextStartedActivityForResult();
        // The picker must have asked for a pick action; anything else fails here, before an image
        // is supplied.
        assertEquals(Intent.ACTION_PICK, toGallery.intent.getAction());
        File image = File.createTempFile("doc", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 60 by 40 PNG written to a temp file serves as the chosen image and is returned to
            // the picker as a file URI.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ShadowActivity.IntentForResult toCrop = shadowOf(picker).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup().get();
        // Tapping crop makes the cropper set its result. That result goes to the picker, and the
        // picker's own result then goes to the document screen, in this order, because each step
        // reads the one before it.
        shadowOf(crop).clickMenuItem(CropImageActivity.MENU_CROP);
        shadowOf(picker).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(docs).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** id:status of each of the user's documents of a type. */
    static String stored(Profiles me, String type) {
        JSONArray rows = Profiles.table("documents");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            // Rows of other users or other types are skipped.
            if (me.id.equals(rows.optJSONObject(i).optString("user_id")) && type.equals(rows.optJSONObject(i).optString("type"))) {
                // Matches are appended with no separator, so two rows give a string like "a:0b:0"
                // that never equals a single "id:0", and no rows give "".
                out.append(rows.optJSONObject(i).optString("id")).append(':').append(rows.optJSONObject(i).optString("status"));
            }
        }
        return out.toString();
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void proofsUploadedListedReplacedAndDeleted() throws IOException {
        Profiles me = Profiles.signedIn("Asha", "Rao");
        AppRun run = Profiles.open(R.id.linearLayoutDocument);
        MainUploadDocumentActivity docs = (MainUploadDocumentActivity) run.current;
        // A user with no documents starts as "Not Uploaded" overall.
        assertTrue(AppRun.idleUntil(() -> "Not Uploaded".equals(text(docs.statusText))));

        pick(docs, R.id.lineaLayoutAdhaarCard);
        // The address proof is uploaded through the Adhaar slot; its stored status "0" is what the
        // slot shows as Pending.
        assertTrue(AppRun.idleUntil(() -> "Pending".equals(text(docs.adhaarStatusText)) && !docs.addressProofId.isEmpty()));
        assertEquals(docs.addressProofId + ":0", stored(me, "Address Proof"));
        pick(docs, R.id.lineaLayoutPanCard);
        assertTrue(AppRun.idleUntil(() -> !docs.idProofId.isEmpty()));
        assertEquals(docs.idProofId + ":0", stored(me, "ID Proof"));
        assertEquals("Pending", text(docs.panStatusText));
        assertEquals("Pending", text(docs.statusText));

        String first = docs.addressProofId;
        // Uploading to the same slot again gives a new id, and the store then holds only the new
        // row.
        pick(docs, R.id.lineaLayoutAdhaarCard);
        assertTrue(AppRun.idleUntil(() -> !docs.addressProofId.equals(first)));
        assertEquals(docs.addressProofId + ":0", stored(me, "Address Proof"));

        // Deleting shows its message on the page, removes the row and brings back the camera
        // prompt.
        docs.panDeleteIcon.performClick();
        View page = docs.getWindow().getDecorView();
        assertTrue(AppRun.idleUntil(() -> Profiles.texts(page).contains("ID Proof deleted successfully")));
        assertEquals("", stored(me, "ID Proof"));
        assertEquals(View.VISIBLE, docs.panCameraText.getVisibility());
    }

    static MainUploadDocumentActivity reopen() {
        MainUploadDocumentActivity docs = Robolectric.buildActivity(MainUploadDocumentActivity.class).setup().get();
        // A freshly built screen counts as loaded once its overall status text is no longer empty.
        assertTrue(AppRun.idleUntil(() -> !text(docs.statusText).isEmpty()));
        return docs;
    }

    @Test
    public void overallStatusAsTheScreenComputesIt() {
        Profiles me = Profiles.signedIn("Asha", "Rao");
        assertEquals("Not Uploaded", text(reopen().statusText));
        // Both proofs are stored through the API with empty content, so only their review statuses
        // decide what the screen shows.
        me.api("upload_idProof", "@id_proof", "");
        me.api("upload_addressProof", "@address_proof", "");
        me.review("Address Proof", "1");
        MainUploadDocumentActivity docs = reopen();
        assertEquals("Approved", text(docs.adhaarStatusText));
        assertEquals("Pending", text(docs.panStatusText));
        // As this test reads them, "0" is Pending, "1" Approved and "2" Decline. One approved and
        // one pending document give Pending overall, and the verified icon stays hidden.
        assertEquals("Pending", text(docs.statusText));
        assertEquals(View.GONE, docs.userVerifiedIcon.getVisibility());

        me.review("ID Proof", "1");
        docs = reopen();
        // Only when both are approved is the overall status Approved and the verified icon shown.
        assertEquals("Approved", text(docs.statusText));
        assertEquals(View.VISIBLE, docs.userVerifiedIcon.getVisibility());

        me.review("ID Proof", "2");
        docs = reopen();
        assertEquals("Decline", text(docs.panStatusText));
        // An approved address proof with a declined ID proof gives Decline overall.
        assertEquals("Decline", text(docs.statusText));
        assertEquals(View.GONE, docs.userVerifiedIcon.getVisibility());

        me.review("Address Proof", "0");
        // A pending address proof with the declined ID proof gives Pending, so a pending document
        // outranks a declined one.
        assertEquals("Pending", text(reopen().statusText));
    }
}
