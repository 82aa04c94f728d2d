/*
 * Collects the string keys under which sharing settings and share content travel in Bundles and
 * maps. ShareCommonUtil.init reads the app-wide settings keys from a Bundle into ShareVariable.
 * ShareUtils.editParams reads and fills the content keys (title, content, URL, custom source,
 * bitmap) before the Bundle goes to an IShare. Several key values are lowercase words that differ
 * from their constant names, so a sender must build Bundles with these constants, not with the
 * names.
 */
package www.mw801.com.share.constants;

public class ShareConstant {
    /**
     * 回调所用字段
     */
    public static final String SHARE_IS_FAVOR="share_is_favor";

    public static final String Share_COLLECT_STATE="share_collect_state";//收藏回调

    public static final String ID="id";
    public static final String SIGN="sign";
    //分享平台
    public static final String SHARE_PLATS="SHARE_PLATS";
    //默认分享链接
    public static final String SHARE_URL_DEFAULT="SHARE_URL_DEFAULT";
    //分享形式
    public static final String SHARE_ACTION_COLLECT_FROM_LIST="share_action_collect_from_list";
    public static final String SHARE_ACTION_COLLECT="share_action_collect";
    public static final String SHARE_ACTION_CHANGE_FONT="share_action_change_font";
    public static final String SHARE_ACTION_PAGE_FINISHED="share_action_page_finished";
    //新闻所用到的字段
    public static final String NEWS_ADJUST_FONT_SIZE="news_font_size";
    public static final String NEWS_CHANGE_NIGHT_MODE="news_change_nightmode";

    //app 名称
    public static final String APP_NAME="APP_NAME";
    /**
     * Read with getInt in ShareCommonUtil.init, so the sender must put an int here, unlike the
     * string settings around it.
     */
    public static final String APP_LOGO="APP_LOGO";
    public static final String IS_NIGHT_MODE="is_night_mode";
    public static final String SHARE_FONT_SIZE="share_font_size";

    /**
     * When this key holds text, editParams appends it to the content on a new line in place of the
     * built-in source line, unless the content already contains it.
     */
    public static final String SHare_CUSTOM_FROM="share_from";

    /**
     * share 基本字段
     */
    public static final String Share_TITLE="title";
    public static final String Share_CONTENT="content";
    /**
     * editParams falls back to ShareVariable.SHARE_URL_DEFAULT when this is absent or empty.
     */
    public static final String Share_CONTENT_URL="content_url";
    public static final String Share_IMG_PATH="pic_path";//分享的图片路径
    public static final String Share_IMG_URL="pic_url";//分享的图片来自url,网络图片
    /**
     * editParams stores the cached share bitmap under this key as full-quality JPEG bytes, not as
     * a Bitmap object.
     */
    public static final String SHARE_BITMAP="bitmap";//分享的图片来源是一个位图
    public static final String Share_ONLY_IMAGE="only_image";//分享的是图片
    public static final String Share_SHOW_OTHER_MENU="show_other_menu";//分享显示第三方平台
    public static final String Share_MODULE="module";
    public static final String WX_Share_IS_BITMAP="wx_share_is_bitmap";//微信分享时判断是否为bitmap
    public static final String EXTRA="extra";//额外需要添加字段
    public static final String Share_FROM_FULL_PHOTO="from_full_photo";
    public static final String Share_FROM_FULL_VIDEO="from_full_video";
    /**lon 和  lat 是自定义转发参数
     */
    public static final String SHARE_LON="lon";
    public static final String SHARE_LAT="lat";
    /**
     * 新浪sina
     */
    public static final String SINA_SUNSUMER_KEY="SINA_SUNSUMER_KEY";
    public static final String SINA_REDIRECT_URL="SINA_REDIRECT_URL";
    public static final String SINA_APP_SECRET="SINA_APP_SECRET";

    /**
     * 腾讯类分享tencent
     *
     */
    public static final String TENCENT_SUNSUMER_KEY="TENCENT_SUNSUMER_KEY";
    public static final String TENCENT_REDIRECT_URL="TENCENT_REDIRECT_URL";
    public static final String TENCENT_APP_SECRET="TENCENT_APP_SECRET";
    public static final String TENCENT_ZONE_APP_ID="TENCENT_ZONE_APP_ID";
    public static final String TENCENT_ZONE_APP_KEY="TENCENT_ZONE_APP_KEY";

    /**
     * 微信 weixin
     */
    public static final String WEIXIN_APP_ID="WEIXIN_APP_ID";
    public static final String WEIXIN_SECRET="WEIXIN_SECRET";

    /*
    * 分享字体定位地址
    * */
    public static final String MYFONTURL="myFontUrl";
    public static final String MYSTYLEURL="myStyleUrl";
}
