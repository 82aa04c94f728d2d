/*
 * Holds the server endpoint URLs the app requests, each built once at class initialization by
 * joining the host string with a path. The fields are public and non-final and are read directly
 * by callers. Some end with "?" or "/" so that the caller appends a query string or a path
 * segment.
 */
package www.mw801.com.constants;

public class Api {
    /**
     * Every URL below is computed from this value when the class initializes, so reassigning host
     * afterwards leaves those URLs pointing at the old address.
     */
    public static String host = "http://api.example";
    public static String create_ace = host + "/api/create_ace";

//    登录

    public static String login =(host+"/api/login");
//个人信息

    public static String get_member_info =(host+"/api/get_member_info");
//    更新个人信息

    public static String update_member =(host+"/api/update-member");
//轮播首页
    public static String lunbo =(host+"/api/lunbo_index");

    //价格提醒列表
    public static String my_price_notice =(host+"/api/my_price_notice");

    //更新价格提醒
    public static String update_price_notice =(host+"/api/update_price_notice");

    //设置价格提醒
    public static String set_price_notice =(host+"/api/set_price_notice");

    //删除价格提醒
    public static String del_price_notice =(host+"/api/del_price_notice/");



//    强弱分析图

    public static String strong_weak_graph =(host+"/api/strong_weak_graph_en");

//账户注册
    public static String account_regist =(host+"/api/account_regist");

//    模拟算账

    public static String analog_create =(host+"/api/analog_create");

//上传图片

    public static String upload_file =(host+"/api/file_upload");

    /**
     * This is a separate endpoint from upload_file, and its path is "pdfupload" with no
     * underscore.
     */
    public static String upload_pdf =(host+"/api/pdfupload");


//    文件下载

    public static String file_download =(host+"/api/file_download?");

//    价格提醒

    public static String screen_price =(host+"/api/screen_price");

//  活动

    public static String module_blog =(host+"/api/event_list?");


    /**
     * This ends with "/" so a caller appends a path segment, while module_blog above ends with "?"
     * for query parameters.
     */
    public static String module_blog_detail =(host+"/api/event_detail/");

//    新闻

    public static String news_list =(host+"/api/news_list?");

    //快讯列表
    public static String news_vertical =(host+"/api/breaking_news_list");

//    公告
    public static String announcement_list =(host+"/api/notice_list?");

//    白银价格

    public static String ref_bullion =(host+"/api/ref_bullion");

//    外汇报价

    public static String ref_forex =(host+"/api/ref_forex");

//    外汇及黄金分析
    public static String analy_list =(host+"/api/analy_list");

//    详细分析
    public static String analy_detail =(host+"/api/analy_detail/");

//    新闻详细
    public static String news_detail =(host+"/api/news_detail/");

    /**
     * This ends with "?", so parameters are appended as a query string, unlike comment_post below,
     * which has no trailing separator.
     */
    public static String comment_detail =(host+"/api/get_comment?");

    //评论
    public static String comment_post =(host+"/api/add-comment");

    //评论点赞
    public static String add_like =(host+"/api/add_like");

    //联系我们
    public static String aboutUs =(host+"/api/contact_our");



/*	高手排行 */
    public static String ranking_who =(host+"/api/ace_list?");

    //  图表关键数据
    public static String chart_detail =(host+"/api/chart");

    //  历史价格及持仓量
    public static String chart_history =(host+"/tubiao.php?");


}
