/*
 * Runnable that shows message as a long toast on MainEditProfileActivity, whatever the code.
 */
package app.listeners;

import android.widget.Toast;

import com.lorneto.Activity.MainEditProfileActivity;

public class EditProfileToastRunnable implements Runnable {
  public final MainEditProfileActivity activity;
  public final String message;
  public final String code;

  public EditProfileToastRunnable(MainEditProfileActivity activity, String message, String code) {
    this.activity = activity;
    this.message = message;
    this.code = code;
  }

  @Override
  public void run() {
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    // code is dereferenced here, so a null code throws NullPointerException after the toast is
    // shown.
    if (this.code.equals("1")) {
    }
  }
}
