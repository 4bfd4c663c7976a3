/*
 * Stores one string of user info in the private "callshow" preferences of the application that
 * Utils holds, so Utils must be initialized first.
 */
package com.dalvivo.callshow.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public enum PreferenceLocalDataSource {
    INSTANCE;

    private static final String KEY_USER_INFO = "key_user_info";

    private SharedPreferences preferences() {
        // Looked up on every call, so it follows whichever application Utils currently holds.
        return Utils.getApp().getSharedPreferences("callshow", Context.MODE_PRIVATE);
    }

    public String getKeyUserInfo() {
        // Returns an empty string when nothing is stored.
        return preferences().getString(KEY_USER_INFO, "");
    }

    public void setKeyUserInfo(String userInfo) {
        // apply() makes the value visible to the next read at once and writes it to disk in the
        // background.
        preferences().edit().putString(KEY_USER_INFO, userInfo).apply();
    }
}
