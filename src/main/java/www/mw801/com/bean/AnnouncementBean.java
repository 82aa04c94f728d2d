/*
 * Models one page of announcements: an error code wrapping a list of entries and the URL of the
 * following page. Entries are read-only except flagExpand, which callers can set after the entry
 * is built.
 */
package www.mw801.com.bean;

import java.util.ArrayList;

/**
 * Page of announcements from Api.announcement_list.
 */
public class AnnouncementBean {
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
            private String headline;
            private String publish_date_time;
            private String content;
            /**
             * Defaults to 0 and is the only field here with a setter, so callers can change it per
             * row after the entry is built.
             */
            private int flagExpand;

            public int getNews_id() {
                return news_id;
            }

            public String getHeadline() {
                return headline;
            }

            public String getPublish_date_time() {
                return publish_date_time;
            }

            public String getContent() {
                return content;
            }

            public int getFlagExpand() {
                return flagExpand;
            }

            public void setFlagExpand(int flagExpand) {
                this.flagExpand = flagExpand;
            }
        }
    }
}
