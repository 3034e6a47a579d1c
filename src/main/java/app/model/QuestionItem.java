/*
 * Mutable question record with a status, a name and an id, plus three further question id strings.
 * All six are set in the constructor and exposed through getters and setters.
 */
package app.model;

public class QuestionItem {
    public String strQuestionStatus;
    public String strQuestionName;
    public String strQuestionID;

    /**
     * These are three fixed fields rather than a list, so code that uses them has to handle slots
     * 1, 2 and 3 one by one. Nothing stops two slots from holding the same id or all three from
     * being null.
     */
    public String strAlreadyQuestionID1;
    public String strAlreadyQuestionID2;
    public String strAlreadyQuestionID3;

    /**
     * Parameter order: status, name, id, then the three extra ids in slot order. All are strings,
     * so swapping status and id still compiles, and no value is checked.
     */
    public QuestionItem(String strQuestionStatus, String strQuestionName, String strQuestionID,
                        String strAlreadyQuestionID1, String strAlreadyQuestionID2,
                        String strAlreadyQuestionID3) {
        this.strQuestionStatus = strQuestionStatus;
        this.strQuestionName = strQuestionName;
        this.strQuestionID = strQuestionID;
        this.strAlreadyQuestionID1 = strAlreadyQuestionID1;
        this.strAlreadyQuestionID2 = strAlreadyQuestionID2;
        this.strAlreadyQuestionID3 = strAlreadyQuestionID3;
    }

    public String getStrAlreadyQuestionID1() {
        return strAlreadyQuestionID1;
    }

    public void setStrAlreadyQuestionID1(String strAlreadyQuestionID1) {
        this.strAlreadyQuestionID1 = strAlreadyQuestionID1;
    }

    public String getStrAlreadyQuestionID2() {
        return strAlreadyQuestionID2;
    }

    public void setStrAlreadyQuestionID2(String strAlreadyQuestionID2) {
        this.strAlreadyQuestionID2 = strAlreadyQuestionID2;
    }

    public String getStrAlreadyQuestionID3() {
        return strAlreadyQuestionID3;
    }

    public void setStrAlreadyQuestionID3(String strAlreadyQuestionID3) {
        this.strAlreadyQuestionID3 = strAlreadyQuestionID3;
    }

    public String getStrQuestionID() {
        return strQuestionID;
    }

    public void setStrQuestionID(String strQuestionID) {
        this.strQuestionID = strQuestionID;
    }

    public String getStrQuestionName() {
        return strQuestionName;
    }

    public void setStrQuestionName(String strQuestionName) {
        this.strQuestionName = strQuestionName;
    }

    public String getStrQuestionStatus() {
        return strQuestionStatus;
    }

    public void setStrQuestionStatus(String strQuestionStatus) {
        this.strQuestionStatus = strQuestionStatus;
    }
}
