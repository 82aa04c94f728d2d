/*
 * Holds one commentary item's reply: an error code and a data block with its title and content
 * strings, each null if the reply omits it.
 */
package www.mw801.com.bean;

/**
 * Reply of Api.analy_detail.
 */
public class CommentaryDetailBean {
    private int error_code;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
