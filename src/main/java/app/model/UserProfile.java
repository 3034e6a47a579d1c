package app.model;

public class UserProfile
{
    /**
     * Each instance gets its own copy of this string because the field is neither static nor
     * final, and any caller can reassign it.
     */
    public String TAG = "PojoUserProfileList";

    public String strUserID;
    /**
     * Passed as the second constructor argument but assigned near the end of the constructor body;
     * the order of assignment has no effect, since each statement writes a distinct field.
     */
    public String strUserFirebaseID;
    public String strUserLocation;
    public String strUserFirstName;
    public String strUserLastName;
    /**
     * Stored as text, so any age calculation must first parse it in whatever format the source
     * used.
     */
    public String strUserBirthDate;
    public String strUserGender;
    public String strUserDrink;
    public String strUserSmoke;
    public String strUserSmokeUp;
    /**
     * A string, not a number, so sorting or comparing heights gives lexical rather than numeric
     * order, e.g. "10" sorts before "9".
     */
    public String strUserHeight;
    public String strUserLookingFor;
    /**
     * Main image, separate from the two other-image fields; each is an independent string and none
     * is checked for being set.
     */
    public String strUserImage;
    public String strUserOtherImage1;
    public String strUserOtherImage2;
    public String strFirebaseFCMToken;

    /**
     * Sixteen string parameters in the order shown; a misplaced argument compiles silently, since
     * every one has the same type. The body assigns fields in a different order from the parameter
     * list, but every parameter lands in its same-named field.
     */
    public UserProfile(String strUserID, String strUserFirebaseID, String strUserLocation, String strUserFirstName, String strUserLastName, String strUserBirthDate, String strUserGender, String strUserDrink, String strUserSmoke, String strUserSmokeUp, String strUserHeight, String strUserLookingFor, String strUserImage, String strUserOtherImage1, String strUserOtherImage2, String strFirebaseFCMToken)
    {
        this.strUserID = strUserID;
        this.strUserLocation = strUserLocation;
        this.strUserFirstName = strUserFirstName;
        this.strUserLastName = strUserLastName;
        this.strUserBirthDate = strUserBirthDate;
        this.strUserGender = strUserGender;
        this.strUserDrink = strUserDrink;
        this.strUserSmoke = strUserSmoke;
        this.strUserSmokeUp = strUserSmokeUp;
        this.strUserHeight = strUserHeight;
        this.strUserLookingFor = strUserLookingFor;
        this.strUserImage = strUserImage;
        this.strUserOtherImage1 = strUserOtherImage1;
        this.strUserOtherImage2 = strUserOtherImage2;
        this.strUserFirebaseID = strUserFirebaseID;
        this.strFirebaseFCMToken = strFirebaseFCMToken;
    }

    public String getStrFirebaseFCMToken()
    {
        return strFirebaseFCMToken;
    }

    public String getStrUserBirthDate()
    {
        return strUserBirthDate;
    }

    public String getStrUserDrink()
    {
        return strUserDrink;
    }

    public String getStrUserFirebaseID()
    {
        return strUserFirebaseID;
    }

    public String getStrUserFirstName()
    {
        return strUserFirstName;
    }

    public String getStrUserGender()
    {
        return strUserGender;
    }

    public String getStrUserHeight()
    {
        return strUserHeight;
    }

    public String getStrUserID()
    {
        return strUserID;
    }

    public String getStrUserImage()
    {
        return strUserImage;
    }

    public String getStrUserLastName()
    {
        return strUserLastName;
    }

    public String getStrUserLocation()
    {
        return strUserLocation;
    }

    public String getStrUserLookingFor()
    {
        return strUserLookingFor;
    }

    public String getStrUserOtherImage1()
    {
        return strUserOtherImage1;
    }

    public String getStrUserOtherImage2()
    {
        return strUserOtherImage2;
    }

    public String getStrUserSmoke()
    {
        return strUserSmoke;
    }

    public String getStrUserSmokeUp()
    {
        return strUserSmokeUp;
    }

    public void setStrFirebaseFCMToken(String strFirebaseFCMToken)
    {
        this.strFirebaseFCMToken = strFirebaseFCMToken;
    }

    public void setStrUserBirthDate(String strUserBirthDate)
    {
        this.strUserBirthDate = strUserBirthDate;
    }

    public void setStrUserDrink(String strUserDrink)
    {
        this.strUserDrink = strUserDrink;
    }

    public void setStrUserFirebaseID(String strUserFirebaseID)
    {
        this.strUserFirebaseID = strUserFirebaseID;
    }

    public void setStrUserFirstName(String strUserFirstName)
    {
        this.strUserFirstName = strUserFirstName;
    }

    public void setStrUserGender(String strUserGender)
    {
        this.strUserGender = strUserGender;
    }

    public void setStrUserHeight(String strUserHeight)
    {
        this.strUserHeight = strUserHeight;
    }

    public void setStrUserID(String strUserID)
    {
        this.strUserID = strUserID;
    }

    public void setStrUserImage(String strUserImage)
    {
        this.strUserImage = strUserImage;
    }

    public void setStrUserLastName(String strUserLastName)
    {
        this.strUserLastName = strUserLastName;
    }

    public void setStrUserLocation(String strUserLocation)
    {
        this.strUserLocation = strUserLocation;
    }

    public void setStrUserLookingFor(String strUserLookingFor)
    {
        this.strUserLookingFor = strUserLookingFor;
    }

    public void setStrUserOtherImage1(String strUserOtherImage1)
    {
        this.strUserOtherImage1 = strUserOtherImage1;
    }

    public void setStrUserOtherImage2(String strUserOtherImage2)
    {
        this.strUserOtherImage2 = strUserOtherImage2;
    }

    public void setStrUserSmoke(String strUserSmoke)
    {
        this.strUserSmoke = strUserSmoke;
    }

    public void setStrUserSmokeUp(String strUserSmokeUp)
    {
        this.strUserSmokeUp = strUserSmokeUp;
    }

}
