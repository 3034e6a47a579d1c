/*
 * Mutable record of one user's availability: id, name and image, latitude and longitude, and a
 * date with start and end times. All are strings set in the constructor and exposed through
 * getters and setters.
 */
package app.model;

public class UserAvailability {
    public String strUserID;
    public String strUserName;
    public String strUserImage;
    /**
     * Coordinates are kept as strings, so any map or distance code must parse them, for example
     * with Double.parseDouble, and deal with text that does not parse.
     */
    public String strUserLatitude;
    public String strUserLongitude;
    /**
     * The date and times are unparsed strings, so nothing here checks their format or that the end
     * time falls after the start time.
     */
    public String strAvailDate;
    public String strAvailStartTime;
    public String strAvailEndTime;

    /**
     * The eight string parameters follow field order. A call that swaps latitude and longitude
     * still compiles and stores the values in the wrong fields.
     */
    public UserAvailability(String strUserID, String strUserName, String strUserImage,
                            String strUserLatitude, String strUserLongitude, String strAvailDate,
                            String strAvailStartTime, String strAvailEndTime) {
        this.strUserID = strUserID;
        this.strUserName = strUserName;
        this.strUserImage = strUserImage;
        this.strUserLatitude = strUserLatitude;
        this.strUserLongitude = strUserLongitude;
        this.strAvailDate = strAvailDate;
        this.strAvailStartTime = strAvailStartTime;
        this.strAvailEndTime = strAvailEndTime;
    }

    public String getStrAvailDate() {
        return strAvailDate;
    }

    /**
     * Setters assign without validation, so any field, coordinates included, can become null or
     * malformed after construction.
     */
    public void setStrAvailDate(String strAvailDate) {
        this.strAvailDate = strAvailDate;
    }

    public String getStrAvailEndTime() {
        return strAvailEndTime;
    }

    public void setStrAvailEndTime(String strAvailEndTime) {
        this.strAvailEndTime = strAvailEndTime;
    }

    public String getStrAvailStartTime() {
        return strAvailStartTime;
    }

    public void setStrAvailStartTime(String strAvailStartTime) {
        this.strAvailStartTime = strAvailStartTime;
    }

    public String getStrUserID() {
        return strUserID;
    }

    public void setStrUserID(String strUserID) {
        this.strUserID = strUserID;
    }

    public String getStrUserImage() {
        return strUserImage;
    }

    public void setStrUserImage(String strUserImage) {
        this.strUserImage = strUserImage;
    }

    public String getStrUserLatitude() {
        return strUserLatitude;
    }

    public void setStrUserLatitude(String strUserLatitude) {
        this.strUserLatitude = strUserLatitude;
    }

    public String getStrUserLongitude() {
        return strUserLongitude;
    }

    public void setStrUserLongitude(String strUserLongitude) {
        this.strUserLongitude = strUserLongitude;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }
}
