/*
 * Collects shared string keys and fixed values as static fields; the first five are not final, so
 * code anywhere can reassign them while the program runs.
 */
package com.melvetix.constant;

public class Constants {

    public static String ACCESS_TOKEN = "access_token";

    public static String VERSION_NAME = "version_name";

    //登录方式
    public static String LOGIN_MODE="login_mode";

    public static String COLOR_TYPE="color_type";
    public static String KIND_TYPE="kind_type";




    /**
     * These are static final String constants; unlike the fields above, they cannot be reassigned.
     */
    public static final String EXTRA = "extra";
    public static final String ID = "id";
    public static final String File_Path_Intent ="File_Path_Intent";
    public static final String AUTHORITY_PRMS_FAIL = "AUTHORITY_PRMS_FAIL";

    //授权范围
    public static final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic," +
            "list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo";






}
