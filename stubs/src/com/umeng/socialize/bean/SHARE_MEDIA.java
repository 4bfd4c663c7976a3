// Stand-in for Umeng's sign-in (not rebuilt here): its platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
