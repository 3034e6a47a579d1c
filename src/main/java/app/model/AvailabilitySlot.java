/*
 * Mutable holder for one availability entry: an id, a date, a from value, an upto value and a
 * serial number. All are public fields and are also reachable through getters and setters. Nothing
 * checks that the from value precedes the upto value.
 */
package app.model;

public class AvailabilitySlot {
    public String strUserAvailID;
    public String strUserAvailDate;
    public String strUserAvailFrom;
    public String strUserAvailUpto;
    /**
     * The serial number is the only int field. No range is enforced, and its setter accepts any
     * value, including negatives.
     */
    public int intSerialNumber;

    /**
     * The parameter order differs from the field order: date, from, upto, then id and serial
     * number. Because the first four are all strings, a call that passes the id first still
     * compiles but stores swapped values.
     */
    public AvailabilitySlot(String strUserAvailDate, String strUserAvailFrom,
                            String strUserAvailUpto, String strUserAvailID, int intSerialNumber) {
        this.strUserAvailDate = strUserAvailDate;
        this.strUserAvailFrom = strUserAvailFrom;
        this.strUserAvailUpto = strUserAvailUpto;
        this.strUserAvailID = strUserAvailID;
        this.intSerialNumber = intSerialNumber;
    }

    public int getIntSerialNumber() {
        return intSerialNumber;
    }

    public void setIntSerialNumber(int intSerialNumber) {
        this.intSerialNumber = intSerialNumber;
    }

    public String getStrUserAvailDate() {
        return strUserAvailDate;
    }

    public void setStrUserAvailDate(String strUserAvailDate) {
        this.strUserAvailDate = strUserAvailDate;
    }

    public String getStrUserAvailFrom() {
        return strUserAvailFrom;
    }

    public void setStrUserAvailFrom(String strUserAvailFrom) {
        this.strUserAvailFrom = strUserAvailFrom;
    }

    public String getStrUserAvailID() {
        return strUserAvailID;
    }

    public void setStrUserAvailID(String strUserAvailID) {
        this.strUserAvailID = strUserAvailID;
    }

    public String getStrUserAvailUpto() {
        return strUserAvailUpto;
    }

    public void setStrUserAvailUpto(String strUserAvailUpto) {
        this.strUserAvailUpto = strUserAvailUpto;
    }
}
