/*
 * Runnable that acts only when code is "1". In that case it dismisses the given bottom sheet if it
 * is still showing, then shows message as a long toast on MainEditProfileActivity. Any other code
 * does nothing.
 */
package app.listeners;

import android.widget.Toast;

import com.lorneto.Activity.MainEditProfileActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EditProfileToastDialogRunnable implements Runnable {
  public final MainEditProfileActivity activity;
  public final String code;
  public final BottomSheetDialog dialog;
  public final String message;

  public EditProfileToastDialogRunnable(MainEditProfileActivity activity, String code, BottomSheetDialog dialog, String message) {
    this.activity = activity;
    this.code = code;
    this.dialog = dialog;
    this.message = message;
  }

  @Override
  public void run() {
    // code must not be null, or equals throws NullPointerException.
    if (code.equals("1")) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
  }
}
