/*
 * Lists the user's comments under an error code; each row carries a title, content, a creation
 * time string and two ints, post_id and type.
 */
package www.mw801.com.bean;

import java.util.ArrayList;

/**
 * The user's own comments; Comment is one row.
 */
public class MyComments {
    private int error_code;
    private ArrayList<Comment> data;

    public int getError_code() {
        return error_code;
    }

    public ArrayList<Comment> getData() {
        return data;
    }

    public static class Comment {
        private String title;
        private String content;
        private String created_at;
        /**
         * post_id and type are ints, unlike the string ids in ApiUserBean, and default to 0 when
         * absent.
         */
        private int post_id;
        private int type;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getPost_id() {
            return post_id;
        }

        public int getType() {
            return type;
        }
    }
}
