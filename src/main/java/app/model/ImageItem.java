/*
 * Holds one image address string, given in the constructor and replaceable through its setter.
 */
package app.model;

public class ImageItem extends Object {
    public String strImageUrl;

    public ImageItem(String strImageUrl) {
        this.strImageUrl = strImageUrl;
    }

    public String getStrImageUrl() {
        return strImageUrl;
    }

    public void setStrImageUrl(String strImageUrl) {
        this.strImageUrl = strImageUrl;
    }
}
