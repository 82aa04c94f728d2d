package com.melvetix.bean;

/**
 * FinalDb row caching a response body (data) per url; Util.save fills it by reflection.
 */
public class DBListBean {
    private String data;
    private String url;
    private String save_time;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}
