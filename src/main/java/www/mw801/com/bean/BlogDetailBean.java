/*
 * Holds the reply for one event post: an error code plus its title, event date and content, all
 * read-only strings that are null when absent.
 */
package www.mw801.com.bean;

/**
 * Reply of Api.module_blog_detail.
 */
public class BlogDetailBean {
    private int error_code;
    private BlogDetail data;

    public int getError_code() {
        return error_code;
    }

    public BlogDetail getData() {
        return data;
    }

    public static class BlogDetail {
        private String title;
        private String event_date;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getEvent_date() {
            return event_date;
        }

        public String getContent() {
            return content;
        }
    }
}
