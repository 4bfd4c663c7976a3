// Stand-in for the rewarded-video ad service (the app names no ad SDK; ads are not rebuilt here):
// it serves no ad and only shows which code id was asked for.
package com.dalvivo.callshow.stub.ad;

import android.content.Context;
import android.widget.Toast;

public class RewardVideoAd {

    public static void show(Context context, String codeId) {
        Toast.makeText(context, "广告 " + codeId, Toast.LENGTH_SHORT).show();
    }
}
