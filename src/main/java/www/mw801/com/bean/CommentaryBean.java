/*
 * Lists commentary entries under an error code; each entry carries an int id and type, a title and
 * a date string.
 */
package www.mw801.com.bean;

import java.util.ArrayList;

/**
 * Reply of Api.analy_list.
 */
public class CommentaryBean {
    private int error_code;
    private ArrayList<DataBean> data;

    public int getError_code() {
        return error_code;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id and type are ints, so they read 0 when the reply omits them.
         */
        private int id;
        private String title;
        private String date;
        private int type;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public int getType() {
            return type;
        }
    }
}
