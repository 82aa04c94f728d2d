/*
 * Wraps an error code and a list of JPushEnterBean entries, reusing that type for each element.
 */
package www.mw801.com.bean;

import java.util.ArrayList;

/**
 * Reply of Api.news_vertical.
 */
public class JPushHomeBean {
    private int error_code;
    private ArrayList<JPushEnterBean> data;

    public int getError_code() {
        return error_code;
    }

    public ArrayList<JPushEnterBean> getData() {
        return data;
    }
}
