package app.callback;

/**
 * Delivers profile data in two groups of seven positional strings, so argument order matters.
 */
public interface ProfileCallback {
    void onPersonalDetails(String strName, String strSex, String strCry, String strSta, String strAge,
           String strProfessional, String strPersonal);

    void onFamilyDetails(String strIncome, String strBodyType, String strPhysStatus, String strLivingAlone,
           String strMother, String strFather, String strBrother);
}
