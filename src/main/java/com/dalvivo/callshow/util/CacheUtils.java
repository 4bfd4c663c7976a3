/*
 * Returns the size of the app's cache directory as the string that FileUtils.getSize formats, unit
 * included.
 */
package com.dalvivo.callshow.util;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

public class CacheUtils {

    public static String getCacheSize(Context context) {
        return FileUtils.getSize(context.getCacheDir());
    }
}
