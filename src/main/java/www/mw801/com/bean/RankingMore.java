/*
 * Data holder for a list of ranking suggestions: an error code and a list of MoreBean records.
 * Each record has an id, avatar, target price, stop loss, product type, action code and user name.
 * Prices are kept as strings and nothing here checks their format. Accessors only store and return
 * fields, and getData returns the held list itself.
 */
package www.mw801.com.bean;

import java.util.ArrayList;

public class RankingMore  {

    /**
     * data : [{"id":1,"create_time":"1481622284","update_time":"1481622284","status":1,"create_user_name":"admin","update_user_name":"admin","suggest_name":"","suggest_text":"想一下才說出來了沒拉屎","to_price":"200","stop_loss":"0","product_type":"basemetal:silver","action":2,"extra":"","member_name":"admin"}]
     * error_code : 0
     */

    private int error_code;
    /**
     * id : 1
     * create_time : 1481622284
     * update_time : 1481622284
     * status : 1
     * create_user_name : admin
     * update_user_name : admin
     * suggest_name :
     * suggest_text : 想一下才說出來了沒拉屎
     * to_price : 200
     * stop_loss : 0
     * product_type : basemetal:silver
     * action : 2
     * extra :
     * member_name : admin
     */

    private ArrayList<MoreBean> data;


    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    /**
     * Returns the stored list, not a copy, and null if it was never set.
     */
    public ArrayList<MoreBean> getData() {
        return data;
    }

    public void setData(ArrayList<MoreBean> data) {
        this.data = data;
    }

    public static class MoreBean {
        /**
         * id	建议编号
         */
        private int id;
        /**
         * avatar 头像
         */
        private String avatar;
        /**
         * to_price 点位
         */
        private String to_price;
        /**
         * stop_loss 止损
         */
        private String stop_loss;
        /**
         * The ranking adapter passes this to RankingLoginActivity.getProName to build the row
         * title.
         */
        private String product_type;
        /**
         * action 操作 1 = 买入，2 = 卖出, 0 = 观望
         */
        private int action;

        /**
         * 用户名
         */
        private String member_name;

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProduct_type() {
            return product_type;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public String getTo_price() {
            return to_price;
        }

        public void setTo_price(String to_price) {
            this.to_price = to_price;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public String getStop_loss() {
            return stop_loss;
        }

        public void setStop_loss(String stop_loss) {
            this.stop_loss = stop_loss;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * There is no separate creator field: this getter and its setter share member_name with
         * getMember_name and setMember_name, so a name set one way is read back the other.
         */
        public String getCreate_user_name() {
            return member_name;
        }

        public void setCreate_user_name(String member_name) {
            this.member_name = member_name;
        }
    }
}
