/*
 * Holds the parsed reply of the forex reference request: an error code and a data block with an
 * update date, four resistance levels (res1 to res4) and four support levels (sup1 to sup4). Each
 * level gives one rate per currency. The fields are private and have getters only, with no setters
 * or constructors. They can therefore be filled only by reflection, as a JSON mapper does when it
 * matches field names to the reply's keys, so renaming a field breaks that match.
 */
package www.mw801.com.bean;

/**
 * Reply of Api.ref_forex: currency support/resistance levels.
 */
public class ReferenceForexBean {
    /**
     * Left at 0 when the reply has no such key, since nothing in the class assigns it.
     */
    private int error_code;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * One snapshot of the levels. Any level missing from the reply stays null, so each getter's
     * result needs a null check before use.
     */
    public static class DataBean {
        private String update_date;
        private RateBean res1;
        private RateBean res2;
        private RateBean res3;
        private RateBean res4;
        private RateBean sup1;
        private RateBean sup2;
        private RateBean sup3;
        private RateBean sup4;

        public String getUpdate_date() {
            return update_date;
        }

        public RateBean getRes1() {
            return res1;
        }

        public RateBean getRes2() {
            return res2;
        }

        public RateBean getRes3() {
            return res3;
        }

        public RateBean getRes4() {
            return res4;
        }

        public RateBean getSup1() {
            return sup1;
        }

        public RateBean getSup2() {
            return sup2;
        }

        public RateBean getSup3() {
            return sup3;
        }

        public RateBean getSup4() {
            return sup4;
        }

        /**
         * Rates are kept as the strings sent in the reply, not as numbers, so callers must convert
         * them before any arithmetic.
         */
        public static class RateBean {
            private String eur;
            private String jpy;
            private String gbp;
            private String chf;
            private String aud;
            private String nzd;
            private String cad;

            public String getEur() {
                return eur;
            }

            public String getJpy() {
                return jpy;
            }

            public String getGbp() {
                return gbp;
            }

            public String getChf() {
                return chf;
            }

            public String getAud() {
                return aud;
            }

            public String getNzd() {
                return nzd;
            }

            public String getCad() {
                return cad;
            }
        }
    }
}
