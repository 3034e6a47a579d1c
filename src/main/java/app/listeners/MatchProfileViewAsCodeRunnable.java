/*
 * Runnable holding a code string; run compares it with "1", so a null code throws
 * NullPointerException.
 */
package app.listeners;

import com.lorneto.Activity.MainMatchProfileViewAsActivity;

public class MatchProfileViewAsCodeRunnable implements Runnable {
  public final String code;
  public MatchProfileViewAsCodeRunnable(MainMatchProfileViewAsActivity activity, String code) {
    this.code = code;
  }

  @Override
  public void run() {
    if (this.code.equals("1")) {

    }
  }
}
