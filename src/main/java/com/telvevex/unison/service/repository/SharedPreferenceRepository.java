/*
 * Stores and reads int, String and boolean values under string keys in one private
 * SharedPreferences file named "PREF_NAME", with each method opening that file from the given
 * Context.
 */
package com.telvevex.unison.service.repository;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * デバイス内にデータを保存するとき用
 **/
public final class SharedPreferenceRepository {

    // Preferenceに保存
    public final void setPreference(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after sees the new value but a failed disk write is not reported.
        settings.edit().putInt(key, value).apply(); // 非同期
    }

    // Preferenceに保存
    public final void setPreference(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        settings.edit().putString(key, value).apply(); // 非同期
    }

    // Preferenceに保存
    public final void setPreference(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        settings.edit().putBoolean(key, value).apply(); // 非同期
    }

    // キーの存在チェック
    public final boolean contains(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        // Tells an absent key apart from one stored as false, 0 or "", since the getters return
        // those same defaults for missing keys.
        return settings.contains(key);
    }

    // boolean取出し
    public final boolean getPreferenceBoolean(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        // Reading a key stored as another type throws ClassCastException rather than returning the
        // default.
        return settings.getBoolean(key, false);
    }

    // int取出し
    public final int getPreferenceInt(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        // A missing key yields 0.
        return settings.getInt(key, 0);
    }

    // String取出し
    public final String getPreferenceString(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        String string = settings.getString(key, "");
        // The result is never null: a missing key gives the default "", and a null is mapped to ""
        // as well.
        return string != null ? string : "";
    }
}
