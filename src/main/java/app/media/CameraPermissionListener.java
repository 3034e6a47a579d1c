/*
 * Handles Dexter's permission result for a camera pick started by ImagePickerActivity. It puts a
 * time-based file name in the activity's static cameraFileName before asking the activity for an
 * output Uri for that name, so the name and the file stay matched. The camera intent is started
 * for a result on the activity itself.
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
 * With the camera and storage permissions granted, starts the camera writing into a new file of the picker's camera
 * folder (request 0). Otherwise tells the user why nothing opens and cancels the pick.
 */
public class CameraPermissionListener implements MultiplePermissionsListener {
    public final ImagePickerActivity activity;

    public CameraPermissionListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // The name is the current millisecond count plus ".jpg", so each capture gets a new
            // file name.
            ImagePickerActivity.cameraFileName = System.currentTimeMillis() + ".jpg";
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.createCameraImageUri(ImagePickerActivity.cameraFileName));
            activity.startActivityForResult(takePictureIntent, 0);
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
