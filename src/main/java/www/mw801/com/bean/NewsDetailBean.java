/*
 * Holds one news item's reply: an error code and a data block with title, content, image link,
 * publish time and two int counts.
 */
package www.mw801.com.bean;

/**
 * Reply of Api.news_detail.
 */
public class NewsDetailBean {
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
        private String image_link;
        /**
         * Both counts are ints that default to 0 when missing, so a zero cannot be told apart from
         * an absent value.
         */
        private int comment_num;
        private int like_num;
        private String publish_date_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage_link() {
            return image_link;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getLike_num() {
            return like_num;
        }

        public String getPublish_date_time() {
            return publish_date_time;
        }
    }
}
