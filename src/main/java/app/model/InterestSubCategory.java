/*
 * Holds one sub-category record as four strings (ID, name and two icon values) plus a clickable
 * flag, with a getter and setter for each. The choice of constructor decides the flag: the
 * five-argument one takes it explicitly, while the four-argument one never assigns it. All fields
 * are public, so callers can read or change them directly as well as through the accessors, and no
 * value is validated on the way in.
 */
package app.model;

public class InterestSubCategory
{

    public String strInterestSubCategoryID;
    public String strInterestSubCategoryIcon1;
    public String strInterestSubCategoryIcon2;
    public String strInterestSubCategoryName;
    /**
     * Stays false when the four-argument constructor is used, because Java initialises an
     * unassigned boolean field to false.
     */
    public boolean isClickable;

    /**
     * Arguments come in ID, name, icon1, icon2 order, which differs from the field declaration
     * order; since the four strings share one type, swapping two of them compiles without error.
     */
    public InterestSubCategory(String strInterestSubCategoryID, String strInterestSubCategoryName, String strInterestSubCategoryIcon1, String strInterestSubCategoryIcon2, boolean isClickable)
    {
        this.strInterestSubCategoryID = strInterestSubCategoryID;
        this.strInterestSubCategoryName = strInterestSubCategoryName;
        this.strInterestSubCategoryIcon1 = strInterestSubCategoryIcon1;
        this.strInterestSubCategoryIcon2 = strInterestSubCategoryIcon2;
        this.isClickable = isClickable;
    }

    public String getStrInterestSubCategoryID()
    {
        return strInterestSubCategoryID;
    }

    public String getStrInterestSubCategoryIcon1()
    {
        return strInterestSubCategoryIcon1;
    }

    public String getStrInterestSubCategoryIcon2()
    {
        return strInterestSubCategoryIcon2;
    }

    public String getStrInterestSubCategoryName()
    {
        return strInterestSubCategoryName;
    }

    public boolean isClickable()
    {
        return isClickable;
    }

    public void setClickable(boolean clickable)
    {
        isClickable = clickable;
    }

    public void setStrInterestSubCategoryID(String strInterestSubCategoryID)
    {
        this.strInterestSubCategoryID = strInterestSubCategoryID;
    }

    public void setStrInterestSubCategoryIcon1(String strInterestSubCategoryIcon1)
    {
        this.strInterestSubCategoryIcon1 = strInterestSubCategoryIcon1;
    }

    public void setStrInterestSubCategoryIcon2(String strInterestSubCategoryIcon2)
    {
        this.strInterestSubCategoryIcon2 = strInterestSubCategoryIcon2;
    }

    public void setStrInterestSubCategoryName(String strInterestSubCategoryName)
    {
        this.strInterestSubCategoryName = strInterestSubCategoryName;
    }

    /**
     * Leaves isClickable at false, so a caller wanting a clickable item must call
     * setClickable(true) afterwards.
     */
    public InterestSubCategory(String strInterestSubCategoryID, String strInterestSubCategoryName, String strInterestSubCategoryIcon1, String strInterestSubCategoryIcon2)
    {
        this.strInterestSubCategoryID = strInterestSubCategoryID;
        this.strInterestSubCategoryName = strInterestSubCategoryName;
        this.strInterestSubCategoryIcon1 = strInterestSubCategoryIcon1;
        this.strInterestSubCategoryIcon2 = strInterestSubCategoryIcon2;
    }
}
