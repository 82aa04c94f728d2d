/*
 * Holds the comments reply: an error code and a list whose elements each wrap one Comment, so
 * reading a name takes getData().get(i).getComment().getMember_name().
 */
package www.mw801.com.bean;

import java.util.ArrayList;

/**
 * Reply of Api.comment_detail.
 */
public class CommentBean {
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
         * Because of this wrapper level, a missing comment object gives null here even when the
         * list entry exists.
         */
        private Comment comment;

        public Comment getComment() {
            return comment;
        }
    }

    public static class Comment {
        private String member_name;
        private String updated_at;
        private String content;

        public String getMember_name() {
            return member_name;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getContent() {
            return content;
        }
    }
}
