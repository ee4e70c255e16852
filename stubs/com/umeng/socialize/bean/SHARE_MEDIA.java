// Stand-in for Umeng share (com.umeng.socialize), which is not served here: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
