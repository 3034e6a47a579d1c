package app.model;

public class SubscriptionTransaction
{
    public String strTransactionID;
    public String strPackageName;
    /**
     * Start and end dates are plain strings with no ordering check, so an end before the start is
     * stored as is.
     */
    public String strSubStartDate;
    public String strSubEndDate;
    /**
     * Kept as text, so any arithmetic or currency formatting needs the caller to parse it first.
     */
    public String strOfferPrice;
    public String strPaymentMethod;

    /**
     * Arguments follow field declaration order; all six are strings, so a misordered call still
     * compiles.
     */
    public SubscriptionTransaction(String strTransactionID, String strPackageName, String strSubStartDate, String strSubEndDate, String strOfferPrice, String strPaymentMethod)
    {
        this.strTransactionID = strTransactionID;
        this.strPackageName = strPackageName;
        this.strSubStartDate = strSubStartDate;
        this.strSubEndDate = strSubEndDate;
        this.strOfferPrice = strOfferPrice;
        this.strPaymentMethod = strPaymentMethod;
    }

    public String getStrOfferPrice()
    {
        return strOfferPrice;
    }

    public String getStrPackageName()
    {
        return strPackageName;
    }

    public String getStrPaymentMethod()
    {
        return strPaymentMethod;
    }

    public String getStrSubEndDate()
    {
        return strSubEndDate;
    }

    public String getStrSubStartDate()
    {
        return strSubStartDate;
    }

    public String getStrTransactionID()
    {
        return strTransactionID;
    }

    public void setStrOfferPrice(String strOfferPrice)
    {
        this.strOfferPrice = strOfferPrice;
    }

    public void setStrPackageName(String strPackageName)
    {
        this.strPackageName = strPackageName;
    }

    public void setStrPaymentMethod(String strPaymentMethod)
    {
        this.strPaymentMethod = strPaymentMethod;
    }

    public void setStrSubEndDate(String strSubEndDate)
    {
        this.strSubEndDate = strSubEndDate;
    }

    public void setStrSubStartDate(String strSubStartDate)
    {
        this.strSubStartDate = strSubStartDate;
    }

    public void setStrTransactionID(String strTransactionID)
    {
        this.strTransactionID = strTransactionID;
    }
}
