/*
 * Mutable description of a package. It holds an id, a package id, a name, MRP, offer price and
 * validity strings, a feature text, and a list of feature strings. Two more strings, a feature id
 * and a feature, are not set by the constructor and change only through their setters.
 */
package app.model;

import java.util.ArrayList;

public class PackageItem {

    /**
     * Nine strings share one declaration; strFeatureID and strFeature stay null until their
     * setters run.
     */
    public String strID, strPackageID, strPackageName, strPackageMrp, strPackageOfferPrice,
            strPackageValidity, strPackageFeature, strFeatureID, strFeature;

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list appear
     * here, and changes through the getter reach the caller.
     */
    public ArrayList<String> arrayListFeature;

    /**
     * Parameter order: id, package id, name, MRP, offer price, validity, then the feature list
     * before the feature text. Prices and validity stay strings, so comparing or summing them
     * needs parsing elsewhere.
     */
    public PackageItem(String strID, String strPackageID, String strPackageName,
                       String strPackageMrp, String strPackageOfferPrice, String strPackageValidity,
                       ArrayList<String> arrayListFeature, String strPackageFeature) {

        this.strPackageID = strPackageID;
        this.strID = strID;
        this.strPackageName = strPackageName;
        this.strPackageMrp = strPackageMrp;
        this.strPackageOfferPrice = strPackageOfferPrice;
        this.strPackageValidity = strPackageValidity;
        this.arrayListFeature = arrayListFeature;
        this.strPackageFeature = strPackageFeature;
    }

    /**
     * Returns the same list instance the object holds, so callers can mutate it in place; it is
     * null if null was passed in.
     */
    public ArrayList<String> getArrayListFeature() {
        return arrayListFeature;
    }

    public void setArrayListFeature(ArrayList<String> arrayListFeature) {
        this.arrayListFeature = arrayListFeature;
    }

    public String getStrFeature() {
        return strFeature;
    }

    public void setStrFeature(String strFeature) {
        this.strFeature = strFeature;
    }

    public String getStrFeatureID() {
        return strFeatureID;
    }

    public void setStrFeatureID(String strFeatureID) {
        this.strFeatureID = strFeatureID;
    }

    public String getStrID() {
        return strID;
    }

    public void setStrID(String strID) {
        this.strID = strID;
    }

    public String getStrPackageFeature() {
        return strPackageFeature;
    }

    public void setStrPackageFeature(String strPackageFeature) {
        this.strPackageFeature = strPackageFeature;
    }

    public String getStrPackageID() {
        return strPackageID;
    }

    public void setStrPackageID(String strPackageID) {
        this.strPackageID = strPackageID;
    }

    public String getStrPackageMrp() {
        return strPackageMrp;
    }

    public void setStrPackageMrp(String strPackageMrp) {
        this.strPackageMrp = strPackageMrp;
    }

    public String getStrPackageName() {
        return strPackageName;
    }

    public void setStrPackageName(String strPackageName) {
        this.strPackageName = strPackageName;
    }

    public String getStrPackageOfferPrice() {
        return strPackageOfferPrice;
    }

    public void setStrPackageOfferPrice(String strPackageOfferPrice) {
        this.strPackageOfferPrice = strPackageOfferPrice;
    }

    public String getStrPackageValidity() {
        return strPackageValidity;
    }

    public void setStrPackageValidity(String strPackageValidity) {
        this.strPackageValidity = strPackageValidity;
    }
}
