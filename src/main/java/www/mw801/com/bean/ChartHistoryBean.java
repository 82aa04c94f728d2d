/*
 * Wraps a list of rows, each with a name and six string fields read through matching getters;
 * unlike most replies here, it carries no error code.
 */
package www.mw801.com.bean;

import java.util.ArrayList;

/**
 * Reply of Api.chart_history: one row of chart image URLs per product.
 */
public class ChartHistoryBean {
    private ArrayList<ChartHistory> data;

    public ArrayList<ChartHistory> getData() {
        return data;
    }

    public static class ChartHistory {
        private String name;
        /**
         * The six one- and two-letter fields are stored and returned as raw strings, with no
         * interpretation in this class.
         */
        private String d;
        private String ld;
        private String w;
        private String lw;
        private String m;
        private String lm;

        public String getName() {
            return name;
        }

        public String getD() {
            return d;
        }

        public String getLd() {
            return ld;
        }

        public String getW() {
            return w;
        }

        public String getLw() {
            return lw;
        }

        public String getM() {
            return m;
        }

        public String getLm() {
            return lm;
        }
    }
}
