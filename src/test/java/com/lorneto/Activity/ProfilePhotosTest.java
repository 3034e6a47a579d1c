/*
 * Tests the profile-photo step, playing each screen of the pick chain by hand. pickPhoto taps a
 * slot, chooses the gallery in the dialog, builds the ImagePickerActivity from the started intent,
 * answers its ACTION_PICK with a 900×900 JPEG from the cache, runs the cropper's crop item, then
 * returns each result up the chain. One test deletes a user's other photo, uploads the first
 * profile photo and moves on to the about-you screen. The other shows that filling slot two before
 * slot one is refused with a message that soon clears, and that Next is refused too.
 */
package com.lorneto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lorneto.AppRun;
import com.lorneto.Bussiness.ImagePickerActivity;
import com.lorneto.Onboarding;
import com.lorneto.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Profile photos picked through the picker and cropper, compressed, uploaded; other photos deleted. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotosTest {

    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
    }

    /** Taps a photo slot, chooses the gallery, plays the gallery app, and crops the picked image. */
    static void pickPhoto(MainUploadProfileImageActivity screen, int slot) throws Exception {
        screen.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imageViewGallery).performClick();
        // Draining the looper lets the gallery click's activity start be recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The picker is built with the exact intent the screen started, so it gets the extras the
        // screen set.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picture is written into the app's own cache directory, so the file Uri can be read
        // back.
        File image = new File(picker.getCacheDir(), "gallery.jpg");
        try (OutputStream out = new FileOutputStream(image)) {
            // 900×900 ARGB_8888 is compressed as JPEG at quality 95 to give the picker a real
            // image.
            Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent cropping = shadowOf(picker).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        shadowOf(crop).clickMenuItem(CropImageActivity.MENU_CROP);
        // Results go back in order: crop to picker first, because the picker's own result only
        // exists after the crop returns.
        shadowOf(picker).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void photoPickedUploadedAndOtherPhotoDeleted() throws Exception {
        Onboarding user = Onboarding.signUp().doneUpTo(2);
        // The user has one other photo before sign-in, and its image_id is kept for the delete
        // check.
        String otherId = user.api("uploadOtherMultiplephotosByuserId", "@picture[]", "").optString("image_id");
        AppRun run = user.signIn();
        MainUploadProfileImageActivity screen = (MainUploadProfileImageActivity) run.current;
        // Waiting for the loaded id makes sure the delete button acts on that photo.
        assertTrue(AppRun.idleUntil(() -> screen.otherPicture1Id.equals(otherId)));

        screen.findViewById(R.id.imageViewDeleteImage1).performClick();
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("Photo deleted successfully")));
        // other_pictures being empty shows the delete reached the server.
        assertEquals(0, user.api("getProfileandOthersImagesByUserId").optJSONArray("other_pictures").length());

        pickPhoto(screen, R.id.relativeLayoutProfileOne);
        // The upload runs asynchronously; the profile's picture1 ending in ".jpg" marks it done.
        assertTrue(AppRun.idleUntil(() -> user.profile().optString("picture1").endsWith(".jpg")));
        assertTrue(Onboarding.next(run, R.id.btnNext) instanceof MainRegisterUserActivity);
    }

    @Test
    public void firstProfilePhotoComesFirst() throws Exception {
        Onboarding user = Onboarding.signUp().doneUpTo(2);
        AppRun run = user.signIn();
        MainUploadProfileImageActivity screen = (MainUploadProfileImageActivity) run.current;

        pickPhoto(screen, R.id.relativeProfileLayoutTwo);
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("Please Upload First Profile Image")));
        assertEquals("null", user.profile().optString("picture2", "null"));
        // Moving the clock on by five seconds shows the message is only shown for a while.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(run.texts().contains("Please Upload First Profile Image"));

        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(AppRun.idleUntil(() -> run.texts().contains("Please Upload First Profile Image")));
        // No activity start means Next was blocked while slot one is empty.
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }
}
