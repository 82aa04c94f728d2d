/*
 * Holds a single price record under an error code: an int type and three strings for the current,
 * highest and lowest values.
 */
package www.mw801.com.bean;

/**
 * Reply of /api/price_by_product.
 */
public class PriceBean {
    private int error_code;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        /**
         * Prices stay strings, so callers must parse them before comparing.
         */
        private String now;
        private String highest;
        private String lowest;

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
    }
}
