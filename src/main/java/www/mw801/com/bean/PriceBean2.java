/*
 * Carries a list of price records under an error code; each extends PriceBean's shape with
 * yesterday and today values, sale and buy values with their sign strings, and a time.
 */
package www.mw801.com.bean;

import java.util.ArrayList;

/**
 * Reply of Api.screen_price.
 */
public class PriceBean2 {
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
         * type is the only int; every other field is a String, kept as received.
         */
        private int type;
        private String now;
        private String highest;
        private String lowest;
        private String yesterday;
        private String today;
        private String sale;
        private String buy;
        /**
         * The sign fields are separate from sale and buy, so each value and its sign are read
         * through separate getters.
         */
        private String sale_sign;
        private String buy_sign;
        /**
         * time is a raw string with no parsing here.
         */
        private String time;

        public int getType() {
            return type;
        }

        public String getNow() {
            return now;
        }

        public String getHighest() {
            return highest;
        }

        public String getLowest() {
            return lowest;
        }

        public String getYesterday() {
            return yesterday;
        }

        public String getToday() {
            return today;
        }

        public String getSale() {
            return sale;
        }

        public String getBuy() {
            return buy;
        }

        public String getSale_sign() {
            return sale_sign;
        }

        public String getBuy_sign() {
            return buy_sign;
        }

        public String getTime() {
            return time;
        }
    }
}
