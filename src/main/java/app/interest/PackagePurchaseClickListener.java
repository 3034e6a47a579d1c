/*
 * Click handler for a package's buy button. It turns the package's offer price into a whole-number
 * amount in the smallest currency unit and passes it, with the row id and package id, to the
 * adapter's purchase listener.
 */
package app.interest;

import android.view.View;

import app.model.PackageItem;

public class PackagePurchaseClickListener implements View.OnClickListener {
    public final PackageDetailsAdapter fragment;
    public final PackageItem packageItem;

    public PackagePurchaseClickListener(PackageDetailsAdapter fragment, PackageItem packageItem) {
        this.fragment = fragment;
        this.packageItem = packageItem;
    }

    @Override
    public void onClick(View v) {
        // Price is rounded to whole units, then converted to the smallest currency unit
        int mTotalAmount = Integer.parseInt(String.format("%.0f", Float.parseFloat(packageItem.getStrPackageOfferPrice())))
                * 100;

        // For example, "499.5" is formatted by "%.0f" as "500" and becomes 50000; a price that is
        // not a number makes parseFloat throw and the listener is never called.
        fragment.listener.onPackagePurchase(String.valueOf(mTotalAmount),
                packageItem.getStrID(),
                packageItem.getStrPackageID());
    }
}
