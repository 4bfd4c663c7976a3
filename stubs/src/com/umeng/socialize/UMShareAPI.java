// Stand-in for Umeng's sign-in (not rebuilt here): it reports the account set with setAccount, else an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    private static Map<String, String> account;

    public static void setAccount(Map<String, String> account) {
        UMShareAPI.account = account;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (account == null) {
            listener.onError(platform, 0, new IllegalStateException("no account"));
        } else {
            listener.onComplete(platform, 0, account);
        }
    }
}
