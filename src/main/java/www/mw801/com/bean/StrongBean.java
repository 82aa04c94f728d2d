/*
 * Holds the parsed reply of the strength graph request: an error code and one strength value each
 * for gold, silver and seven currencies. As with the other reply beans, the private fields have
 * getters only and are filled by reflection from keys of the same names.
 */
package www.mw801.com.bean;

/**
 * Reply of Api.strong_weak_graph.
 */
public class StrongBean {
    private int error_code;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each value is the String as sent, and a key missing from the reply leaves its field null.
     */
    public static class DataBean {
        private String xau;
        private String xag;
        private String eur;
        private String jpy;
        private String gbp;
        private String chf;
        private String aud;
        private String nzd;
        private String cad;

        public String getXau() {
            return xau;
        }

        public String getXag() {
            return xag;
        }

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
