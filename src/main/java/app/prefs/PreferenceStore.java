/*
 * Wraps the app's default SharedPreferences for string values. putValue writes one key, getValue
 * returns the stored string or an empty one when the key is missing, and clear removes every key.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import common.util.ApiHelper;

public class PreferenceStore {
    public SharedPreferences prefs;

    public PreferenceStore(Context con1) {
        prefs = PreferenceManager.getDefaultSharedPreferences(con1);
    }

    public void putValue(String strKey, String strValue) {
        // prefs is public, so each method checks it for null before use instead of relying on the
        // constructor alone.
        if (prefs != null) {
            System.out.println("alex the current shared inside key: " + strKey +
                    " adn value : " + strValue);

            SharedPreferences.Editor edt = prefs.edit();
            edt.putString(strKey, strValue);
            // apply updates memory at once and writes to disk in the background, so an immediate
            // getValue already sees the new value.
            edt.apply();
        }
    }

    public String getValue(String strKey) {

        if (prefs != null) {
            System.out.println(ApiHelper.newStringBuilder("alex the current shared inside get have ").append(prefs.getString(strKey, null)).toString());
            // A missing key yields "" here, although the log line above reads the same key with a
            // null default.
            return prefs.getString(strKey, "");
        } else {
            return "";
        }
    }

    //clear SharedPreferences
    public void clear() {
        // Clears every key in the default preferences file, not only those written through this
        // class.
        if (prefs != null) {
            SharedPreferences.Editor edt = prefs.edit();
            edt.clear();
            edt.apply();
        }
    }
}
