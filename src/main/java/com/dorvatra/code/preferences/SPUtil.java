package com.dorvatra.code.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.normerex.rxjavahelper.base.BaseRxHttpApplication;

/**
 * The app's own settings (location found at start, role of the signed-in user). Values are Strings or
 * ints; the type of the default decides how a value is read.
 */
public class SPUtil {
    public static final String Loaction_lat = "Loaction_lat";
    public static final String Loaction_lon = "Loaction_lon";
    public static final String Loaction_Province = "Loaction_Province";
    public static final String Loaction_City = "Loaction_City";
    public static final String Loaction_District = "Loaction_District";
    public static final String role_type = "role_type";

    private static final String FILE_NAME = "dorvatra_code";

    private static SharedPreferences getSp() {
        return BaseRxHttpApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static Object get(String key, Object def) {
        SharedPreferences sp = getSp();
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        }
        return sp.getString(key, (String) def);
    }
}
