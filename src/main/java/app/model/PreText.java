package app.model;

/**
 * The accessors are named getPreText and setPreText, not after the field.
 */
public class PreText
{
    public String strPreText;

    public PreText(String strPreText)
    {
        this.strPreText = strPreText;
    }

    public String getPreText()
    {
        return strPreText;
    }

    public void setPreText(String strPreText)
    {
        this.strPreText = strPreText;
    }
}
