package EvbeTro;

import android.content.Context;
import android.preference.PreferenceManager;

public class SaveState {

    /** Stores value under key in the app's default SharedPreferences. */
    public static void setMyIntPref(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }
}
