package com.melvetix.bean;

/**
 * Register or login settings sent by the server (see LoginJsonUtil.getSettingConfigList).
 */
public class UserConfigBean {
    private String type;
    private String url;
    private String opened;
    private String text;
    private String password_hint;
    private String member_name_hint;

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPassword_hint(String password_hint) {
        this.password_hint = password_hint;
    }

    public void setMember_name_hint(String member_name_hint) {
        this.member_name_hint = member_name_hint;
    }
}
