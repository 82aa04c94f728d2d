/*
 * Lists the user's price notices under an error code; each notice has a string id, a product, a
 * forewarn value and a cvm value.
 */
package www.mw801.com.bean;

import java.util.ArrayList;

/**
 * Reply of Api.my_price_notice.
 */
public class PriceItemBean {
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
         * Every field, including id, is a String and is null when absent.
         */
        private String id;
        private String product;
        private String forewarn;
        private String cvm;

        public String getId() {
            return id;
        }

        public String getProduct() {
            return product;
        }

        public String getForewarn() {
            return forewarn;
        }

        public String getCvm() {
            return cvm;
        }
    }
}
