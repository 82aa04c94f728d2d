/*
 * Holds one expert call in full under an error code: creator, creation time, counts, product, from
 * and to prices, action, date, time, stop loss, target and a comment.
 */
package www.mw801.com.bean;

/**
 * Reply of /api/ace_detail.
 */
public class RankingDetail {
    private int error_code;
    private DetailBean data;

    public int getError_code() {
        return error_code;
    }

    public DetailBean getData() {
        return data;
    }

    /**
     * DetailBean repeats several RankingChild fields and adds from_price, stop_loss, comment and
     * the two counts.
     */
    public static class DetailBean {
        private int id;
        private String avatar;
        private String create_user_name;
        private String create_time;
        /**
         * The counts are ints that default to 0 when absent.
         */
        private int comment_num;
        private int like_num;
        private String product_type;
        private String from_price;
        private String to_price;
        private int action;
        private String date;
        /**
         * time is the only public field and has no getter, so callers read it directly as a raw
         * string.
         */
        public String time;
        private String stop_loss;
        private String target;
        /**
         * comment is a single string here, distinct from the CommentBean list of comments.
         */
        private String comment;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreate_user_name() {
            return create_user_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getLike_num() {
            return like_num;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getFrom_price() {
            return from_price;
        }

        public String getTo_price() {
            return to_price;
        }

        public int getAction() {
            return action;
        }

        public String getDate() {
            return date;
        }

        public String getStop_loss() {
            return stop_loss;
        }

        public String getTarget() {
            return target;
        }

        public String getComment() {
            return comment;
        }
    }
}
