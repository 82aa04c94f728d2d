/*
 * Names the share targets and the extra menu actions (collect, email, font, message, night mode,
 * report, delete) as plain string identifiers. The fields are static but not final, so any
 * assignment changes them for every later reader.
 */
package www.mw801.com.share.constants;

/**
 * 分享的平台名字
 */
public class SharePlatform {
    public static String SHARE_SINA="sina";

    public static String SHARE_WEIXINTIMELINE="weiXinTimeline";

    public static String SHARE_WEIXINFRIEND="weiXinFriend";

    public static String SHARE_QQZONE="qqZone";

    public static String SHARE_QQ="qq";

    public static String SHARE_FACEBOOK="faceBook";

    //其他分享应用
    public static String SHARE_COLLECTION="collection";//收藏
    public static String SHARE_EMAIL="email";//邮件
    public static String SHARE_FONT="font";//字体设置
    public static String SHARE_MESSAGE="message";//短信
    public static String SHARE_NIGNTMODE="nightMode";//夜间模式
    public static String SHARE_REPORT="report";//举报等
    public static String SHARE_DELETE="delete";//删除
}
