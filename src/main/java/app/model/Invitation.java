package app.model;

public class Invitation
{

    public String strInvitedID;
    public String strInvitedUserName;
    public String strUserImage1Url;
    public String strInvitedAt;
    public String strInvitedLocation;
    /**
     * Date and time are stored as two separate strings, so combining them into one moment is left
     * to whatever reads this object.
     */
    public String strInvitedDate;
    public String strInvitedTime;
    /**
     * Held as a string rather than a boolean, so tests on it need string comparison, and whatever
     * text the caller supplies is stored unchanged.
     */
    public String strIsUserDeleted;
    public String strStatus;
    public String strInviteType;

    /**
     * Parameters map one-to-one onto the fields in declaration order; because all ten are strings,
     * passing two in the wrong position compiles and only shows up as swapped values at run time.
     */
    public Invitation(String strInvitedID, String strInvitedUserName, String strUserImage1Url, String strInvitedAt, String strInvitedLocation, String strInvitedDate, String strInvitedTime, String strIsUserDeleted, String strStatus, String strInviteType)
    {
        this.strInvitedID = strInvitedID;
        this.strInvitedUserName = strInvitedUserName;
        this.strUserImage1Url = strUserImage1Url;
        this.strInvitedAt = strInvitedAt;
        this.strInvitedLocation = strInvitedLocation;
        this.strInvitedDate = strInvitedDate;
        this.strInvitedTime = strInvitedTime;
        this.strIsUserDeleted = strIsUserDeleted;
        this.strStatus = strStatus;
        this.strInviteType = strInviteType;
    }

    public String getStrInviteType()
    {
        return strInviteType;
    }

    public String getStrInvitedAt()
    {
        return strInvitedAt;
    }

    public String getStrInvitedDate()
    {
        return strInvitedDate;
    }

    public String getStrInvitedID()
    {
        return strInvitedID;
    }

    public String getStrInvitedLocation()
    {
        return strInvitedLocation;
    }

    public String getStrInvitedTime()
    {
        return strInvitedTime;
    }

    public String getStrInvitedUserName()
    {
        return strInvitedUserName;
    }

    public String getStrIsUserDeleted()
    {
        return strIsUserDeleted;
    }

    public String getStrStatus()
    {
        return strStatus;
    }

    public String getStrUserImage1Url()
    {
        return strUserImage1Url;
    }

    public void setStrInviteType(String strInviteType)
    {
        this.strInviteType = strInviteType;
    }

    public void setStrInvitedAt(String strInvitedAt)
    {
        this.strInvitedAt = strInvitedAt;
    }

    public void setStrInvitedDate(String strInvitedDate)
    {

        this.strInvitedDate = strInvitedDate;
    }

    public void setStrInvitedID(String strInvitedID)
    {
        this.strInvitedID = strInvitedID;
    }

    public void setStrInvitedLocation(String strInvitedLocation)
    {
        this.strInvitedLocation = strInvitedLocation;
    }

    public void setStrInvitedTime(String strInvitedTime)
    {
        this.strInvitedTime = strInvitedTime;
    }

    public void setStrInvitedUserName(String strInvitedUserName)
    {
        this.strInvitedUserName = strInvitedUserName;
    }

    public void setStrIsUserDeleted(String strIsUserDeleted)
    {
        this.strIsUserDeleted = strIsUserDeleted;
    }

    public void setStrStatus(String strStatus)
    {
        this.strStatus = strStatus;
    }

    public void setStrUserImage1Url(String strUserImage1Url)
    {
        this.strUserImage1Url = strUserImage1Url;
    }
}
