package com.normerex.rxjavahelper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.normerex.rxjavahelper.base.BaseRxHttpApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * SharedPreferences of the application context. The type of the default decides how a value is
 * read: String, Integer, Long, Boolean or a Set of Strings.
 */
public class SPUtils {
    private static final String FILE_NAME = "rxjavahelper";

    private static SharedPreferences getSp() {
        return BaseRxHttpApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        SharedPreferences sp = getSp();
        Object value = def;
        if (def instanceof String) {
            value = sp.getString(key, (String) def);
        } else if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else if (def instanceof Set) {
            // A copy, because the set SharedPreferences returns must not be changed.
            Set<String> set = sp.getStringSet(key, (Set<String>) def);
            value = set == null ? null : new HashSet<>(set);
        }
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        }
        editor.apply();
    }
}
