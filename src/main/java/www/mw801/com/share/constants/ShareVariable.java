/*
 * Holds process-wide sharing settings, filled by ShareCommonUtil.init from a Bundle and, for
 * WIDTH, HEIGHT and DENSITY, by ShareCommonUtil.initScreenSize.
 */
package www.mw801.com.share.constants;

public class ShareVariable {
    public static String SHARE_PLATS;
    public static int WIDTH;
    public static int HEIGHT;
    public static float DENSITY;
    public static String APP_NAME;
    public static int APP_LOGO;
    public static String SHARE_URL_DEFAULT;
    /**
     * Starts as true, but init replaces it with getBoolean, which gives false when the Bundle
     * lacks the key.
     */
    public static boolean SHARE_PREIX_CONMENT = true;
    /**
     * 新浪应用信息
     */
    public static String SINA_SUNSUMER_KEY="";
    public static String SINA_REDIRECT_URL="";
    public static String SINA_APP_SECRET="";
    /**
     * 微信应用信息
     */
    public static String WEIXIN_APP_ID="";
    public static String WEIXIN_SECRET="";

    /**
     * 腾讯空间分享
     */
    public static String TENCENT_ZONE_APP_ID="";
    public static String TENCENT_ZONE_APP_KEY="";

}
