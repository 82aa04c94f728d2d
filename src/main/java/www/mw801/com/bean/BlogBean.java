/*
 * Models one page of event posts, with the entry list and the next-page URL nested inside data
 * beside an error code. Each entry has a title, a date string and content, plus a flagExpand that
 * callers can set.
 */
package www.mw801.com.bean;

import java.util.ArrayList;

/**
 * Page of events from Api.module_blog.
 */
public class BlogBean {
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
        private String next_page_url;

        public ArrayList<DataBean> getData() {
            return data;
        }

        public String getNext_page_url() {
            return next_page_url;
        }

        public static class DataBean {
            private String title;
            /**
             * The event date stays a raw string; no parsing or format check happens here.
             */
            private String event_date;
            private String content;
            /**
             * Starts at 0 and is the only mutable field, changed through its setter.
             */
            private int flagExpand;

            public String getTitle() {
                return title;
            }

            public String getEvent_date() {
                return event_date;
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
