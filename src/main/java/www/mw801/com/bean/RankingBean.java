/*
 * Models one page of expert calls: an error code, then data holding the RankingChild list and the
 * next-page URL. Each child has an int id and action, the creator's name and avatar, a product
 * type, a target, a to-price and a date.
 */
package www.mw801.com.bean;

import java.util.ArrayList;

/**
 * Page of expert calls from /api/ace_list.
 */
public class RankingBean {
    private int error_code;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<RankingChild> data;
        private String next_page_url;

        public ArrayList<RankingChild> getData() {
            return data;
        }

        public String getNext_page_url() {
            return next_page_url;
        }
    }

    /**
     * RankingChild sits at the outer level, not inside DataBean, so it is referenced as
     * RankingBean.RankingChild.
     */
    public static class RankingChild {
        private int id;
        private String create_user_name;
        private String product_type;
        private String to_price;
        private String target;
        /**
         * action is an int that defaults to 0 when absent.
         */
        private int action;
        private String avatar;
        private String date;

        public int getId() {
            return id;
        }

        public String getCreate_user_name() {
            return create_user_name;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getTo_price() {
            return to_price;
        }

        public String getTarget() {
            return target;
        }

        public int getAction() {
            return action;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDate() {
            return date;
        }
    }
}
