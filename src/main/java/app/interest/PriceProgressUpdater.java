/*
 * Copies the owner's stored work details into their edit fields, swaps the work no-data layout for
 * the work card, and moves incomeSeekBar to match incomeRange.
 */
package app.interest;

import android.view.View;

public class PriceProgressUpdater implements Runnable {

    public final ChatHostFragment owner;

    public PriceProgressUpdater(ChatHostFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Changes views, so it must run on the UI thread.
        owner.professionAutoComplete.setText(owner.professionName);
        owner.organizationEditText.setText(owner.organizationName);
        owner.locationEditText.setText(owner.jobLocation);
        owner.designationEditText.setText(owner.designationText);
        owner.incomeEditText.setText(owner.incomeRange);
        owner.otherDetailsEditText.setText(owner.otherDetailsText);
        owner.workNoDataLayout.setVisibility(View.GONE);
        owner.workCardLayout.setVisibility(View.VISIBLE);
        // Matches exact strings: for example, "35.00" sets progress 65. Any other text, such as
        // "35" or "40.00", leaves the seek bar where it was, and a null incomeRange throws here.
        if (owner.incomeRange.equals("5.00")) {
            owner.incomeSeekBar.setProgress(10);
        } else if (owner.incomeRange.equals("10.00")) {
            owner.incomeSeekBar.setProgress(23);
        } else if (owner.incomeRange.equals("15.00")) {
            owner.incomeSeekBar.setProgress(36);
        } else if (owner.incomeRange.equals("20.00")) {
            owner.incomeSeekBar.setProgress(50);
        } else if (owner.incomeRange.equals("35.00")) {
            owner.incomeSeekBar.setProgress(65);
        } else if (owner.incomeRange.equals("50.00")) {
            owner.incomeSeekBar.setProgress(80);
        } else if (owner.incomeRange.equals("75.00")) {
            owner.incomeSeekBar.setProgress(100);
        }
    }
}
