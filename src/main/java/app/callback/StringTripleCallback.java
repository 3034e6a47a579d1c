/*
 * Delivers a package purchase as three positional strings: amount, id, then package id.
 */
package app.callback;

public interface StringTripleCallback {
    void onPackagePurchase(String amount, String id, String packageId);
}
