/*
 * Handles Dexter's permission result for a gallery pick started by ImagePickerActivity. When every
 * permission is granted, the activity itself receives the pick result. When any permission is
 * refused, the pick ends through the activity's cancel path.
 */
package app.media;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lorneto.Bussiness.ImagePickerActivity;
import com.lorneto.R;

import java.util.List;

/**
 * With the permissions granted, opens the gallery to pick an image (request 1). Otherwise tells the user why nothing
 * opens and cancels the pick.
 */
public class GalleryPermissionListener implements MultiplePermissionsListener {
    public final ImagePickerActivity activity;

    public GalleryPermissionListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // ACTION_PICK on the external images collection lets the user choose one image from
            // shared storage.
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(pickPhoto, 1);
        } else {
            Toast.makeText(activity, activity.getString(R.string.dialog_permission_message), Toast.LENGTH_LONG).show();
            activity.finishWithCancel();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // The request continues without a custom rationale, so the system permission dialog is
        // shown straight away.
        token.continuePermissionRequest();
    }
}
