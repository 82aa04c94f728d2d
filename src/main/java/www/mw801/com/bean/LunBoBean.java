/*
 * Holds a list of banner entries, each pairing an image URL with a link URL; it has no error code
 * field.
 */
package www.mw801.com.bean;

import java.util.ArrayList;

/**
 * Reply of Api.lunbo: banner images and their links.
 */
public class LunBoBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String url_link;

        public String getUrl() {
            return url;
        }

        public String getUrl_link() {
            return url_link;
        }
    }
}
