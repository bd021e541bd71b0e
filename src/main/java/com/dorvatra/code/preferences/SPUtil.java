package com.dorvatra.code.preferences;

import com.normerex.rxjavahelper.utils.SPUtils;

/**
 * The app's own settings (location found at start, role of the signed-in user). Kept through the
 * rxjavahelper's SPUtils; the type of the default decides how a value is read.
 */
public class SPUtil {
    public static final String Loaction_lat = "Loaction_lat";
    public static final String Loaction_lon = "Loaction_lon";
    public static final String Loaction_Province = "Loaction_Province";
    public static final String Loaction_City = "Loaction_City";
    public static final String Loaction_District = "Loaction_District";
    public static final String role_type = "role_type";

    public static void put(String key, Object value) {
        SPUtils.put(key, value);
    }

    public static Object get(String key, Object def) {
        return SPUtils.get(key, def);
    }
}
