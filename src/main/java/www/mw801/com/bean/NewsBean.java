/*
 * Models one page of news: data holds the entry list and the next-page URL beside an error code.
 * Each entry gives an int id, a title, a publish time, a comment count and an image link.
 */
package www.mw801.com.bean;

import java.util.ArrayList;

/**
 * Page of news from Api.news_list.
 */
public class NewsBean {
    private int error_code;
    private DataBeanX data;

    public int getError_code() {
        return error_code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private ArrayList<DataBean> data;
        /**
         * Null unless the reply supplies it.
         */
        private String next_page_url;

        public ArrayList<DataBean> getData() {
            return data;
        }

        public String getNext_page_url() {
            return next_page_url;
        }

        public static class DataBean {
            private int news_id;
            private String title;
            private String publish_date_time;
            /**
             * comment_num is an int count; it reads 0 both when the reply says zero and when it
             * omits the field.
             */
            private int comment_num;
            private String image_link;

            public int getNews_id() {
                return news_id;
            }

            public String getTitle() {
                return title;
            }

            public String getPublish_date_time() {
                return publish_date_time;
            }

            public int getComment_num() {
                return comment_num;
            }

            public String getImage_link() {
                return image_link;
            }
        }
    }
}
