// Stand-in for umeng's share targets offered by this app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, FACEBOOK, WHATSAPP
}
