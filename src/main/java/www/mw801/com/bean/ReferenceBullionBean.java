/*
 * Holds one reply of reference levels under an error code: an update date and three periods,
 * monthly, weekly and daily. Each period nests four beans with the same field names, llgsup,
 * llgres, llssup and llsres; the sup beans hold sup1 to sup4 and the res beans hold res1 to res4.
 * All values are strings read through getters, and anything the reply omits stays null.
 */
package www.mw801.com.bean;

/**
 * Reply of Api.ref_bullion: gold and silver support/resistance levels.
 */
public class ReferenceBullionBean {
    /**
     * error_code is an int, so it reads 0 when the reply leaves it out.
     */
    private int error_code;
    /**
     * data is null if the reply has no data block, so check it before descending.
     */
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean is the only way into the periods; callers go
     * getData().getDaily().getLlgsup().getSup1(), and each step can be null.
     */
    public static class DataBean {
        /**
         * update_date is kept as the raw string and is never parsed here.
         */
        private String update_date;
        /**
         * The three period fields use three distinct types even though their shapes match, so no
         * method can take a MonthlyBean where a WeeklyBean is expected.
         */
        private MonthlyBean monthly;
        private WeeklyBean weekly;
        private DailyBean daily;

        public String getUpdate_date() {
            return update_date;
        }

        public MonthlyBean getMonthly() {
            return monthly;
        }

        public WeeklyBean getWeekly() {
            return weekly;
        }

        /**
         * Each period getter returns its object directly, without copying or null checks.
         */
        public DailyBean getDaily() {
            return daily;
        }

        /**
         * MonthlyBean pairs two sup beans with two res beans; its nested types carry no suffix.
         */
        public static class MonthlyBean {
            /**
             * The four fields are independent; any may be null while the others are set.
             */
            private LlgsupBean llgsup;
            private LlgresBean llgres;
            private LlssupBean llssup;
            private LlsresBean llsres;

            public LlgsupBean getLlgsup() {
                return llgsup;
            }

            public LlgresBean getLlgres() {
                return llgres;
            }

            public LlssupBean getLlssup() {
                return llssup;
            }

            public LlsresBean getLlsres() {
                return llsres;
            }

            /**
             * Four level strings, sup1 through sup4, with no ordering or numeric check applied.
             */
            public static class LlgsupBean {
                /**
                 * sup1 is read by getSup1, and the other three follow the same pattern.
                 */
                private String sup1;
                private String sup2;
                private String sup3;
                private String sup4;

                public String getSup1() {
                    return sup1;
                }

                public String getSup2() {
                    return sup2;
                }

                public String getSup3() {
                    return sup3;
                }

                public String getSup4() {
                    return sup4;
                }
            }

            /**
             * Same layout as the sup bean, but named res1 through res4.
             */
            public static class LlgresBean {
                private String res1;
                private String res2;
                private String res3;
                private String res4;

                /**
                 * Returns res1 unchanged, with no trimming or conversion.
                 */
                public String getRes1() {
                    return res1;
                }

                public String getRes2() {
                    return res2;
                }

                public String getRes3() {
                    return res3;
                }

                public String getRes4() {
                    return res4;
                }
            }

            /**
             * Identical fields to LlgsupBean yet a separate class, so values cannot be passed
             * between them without copying.
             */
            public static class LlssupBean {
                private String sup1;
                private String sup2;
                private String sup3;
                private String sup4;

                public String getSup1() {
                    return sup1;
                }

                public String getSup2() {
                    return sup2;
                }

                public String getSup3() {
                    return sup3;
                }

                public String getSup4() {
                    return sup4;
                }
            }

            /**
             * Mirrors LlgresBean field for field as its own class.
             */
            public static class LlsresBean {
                private String res1;
                private String res2;
                private String res3;
                private String res4;

                public String getRes1() {
                    return res1;
                }

                public String getRes2() {
                    return res2;
                }

                public String getRes3() {
                    return res3;
                }

                public String getRes4() {
                    return res4;
                }
            }
        }

        /**
         * WeeklyBean repeats MonthlyBean's four fields, with nested types suffixed X, which keeps
         * their names distinct from the monthly ones.
         */
        public static class WeeklyBean {
            /**
             * The fields reference the X-suffixed types, so a weekly llgsup is a LlgsupBeanX.
             */
            private LlgsupBeanX llgsup;
            private LlgresBeanX llgres;
            private LlssupBeanX llssup;
            private LlsresBeanX llsres;

            public LlgsupBeanX getLlgsup() {
                return llgsup;
            }

            public LlgresBeanX getLlgres() {
                return llgres;
            }

            public LlssupBeanX getLlssup() {
                return llssup;
            }

            public LlsresBeanX getLlsres() {
                return llsres;
            }

            /**
             * Holds sup1 to sup4 as strings for the weekly period.
             */
            public static class LlgsupBeanX {
                private String sup1;
                private String sup2;
                private String sup3;
                private String sup4;

                /**
                 * The weekly getters work like the monthly ones, returning the stored strings.
                 */
                public String getSup1() {
                    return sup1;
                }

                public String getSup2() {
                    return sup2;
                }

                public String getSup3() {
                    return sup3;
                }

                public String getSup4() {
                    return sup4;
                }
            }

            /**
             * Holds res1 to res4 for the weekly period; the getters return null for any value the
             * reply omitted.
             */
            public static class LlgresBeanX {
                private String res1;
                private String res2;
                private String res3;
                private String res4;

                public String getRes1() {
                    return res1;
                }

                public String getRes2() {
                    return res2;
                }

                public String getRes3() {
                    return res3;
                }

                public String getRes4() {
                    return res4;
                }
            }

            /**
             * Same four sup strings as LlgsupBeanX, in its own class.
             */
            public static class LlssupBeanX {
                private String sup1;
                private String sup2;
                private String sup3;
                private String sup4;

                public String getSup1() {
                    return sup1;
                }

                public String getSup2() {
                    return sup2;
                }

                public String getSup3() {
                    return sup3;
                }

                public String getSup4() {
                    return sup4;
                }
            }

            /**
             * Weekly counterpart of LlsresBean, with res1 to res4.
             */
            public static class LlsresBeanX {
                private String res1;
                private String res2;
                private String res3;
                private String res4;

                public String getRes1() {
                    return res1;
                }

                public String getRes2() {
                    return res2;
                }

                public String getRes3() {
                    return res3;
                }

                public String getRes4() {
                    return res4;
                }
            }
        }

        /**
         * DailyBean follows the same four-field layout, with nested types suffixed XX.
         */
        public static class DailyBean {
            /**
             * Each field here points to the XX-suffixed type, not the monthly or weekly one.
             */
            private LlgsupBeanXX llgsup;
            private LlgresBeanXX llgres;
            private LlssupBeanXX llssup;
            private LlsresBeanXX llsres;

            public LlgsupBeanXX getLlgsup() {
                return llgsup;
            }

            public LlgresBeanXX getLlgres() {
                return llgres;
            }

            public LlssupBeanXX getLlssup() {
                return llssup;
            }

            public LlsresBeanXX getLlsres() {
                return llsres;
            }

            /**
             * Daily sup1 to sup4, stored as raw strings; any numeric use needs parsing by the
             * caller.
             */
            public static class LlgsupBeanXX {
                private String sup1;
                private String sup2;
                private String sup3;
                private String sup4;

                /**
                 * Each daily getter returns its stored string unchanged.
                 */
                public String getSup1() {
                    return sup1;
                }

                public String getSup2() {
                    return sup2;
                }

                public String getSup3() {
                    return sup3;
                }

                public String getSup4() {
                    return sup4;
                }
            }

            /**
             * Daily res1 to res4, each null when absent.
             */
            public static class LlgresBeanXX {
                private String res1;
                private String res2;
                private String res3;
                private String res4;

                public String getRes1() {
                    return res1;
                }

                public String getRes2() {
                    return res2;
                }

                public String getRes3() {
                    return res3;
                }

                public String getRes4() {
                    return res4;
                }
            }

            /**
             * Matches LlgsupBeanXX field for field but is a separate type.
             */
            public static class LlssupBeanXX {
                private String sup1;
                private String sup2;
                private String sup3;
                private String sup4;

                public String getSup1() {
                    return sup1;
                }

                public String getSup2() {
                    return sup2;
                }

                public String getSup3() {
                    return sup3;
                }

                public String getSup4() {
                    return sup4;
                }
            }

            /**
             * Last of the twelve level beans: res1 to res4 for llsres in the daily period.
             */
            public static class LlsresBeanXX {
                private String res1;
                private String res2;
                private String res3;
                private String res4;

                public String getRes1() {
                    // res1 through res4 are independent, and any one may be null on its own.
                    return res1;
                }

                public String getRes2() {
                    return res2;
                }

                public String getRes3() {
                    return res3;
                }

                public String getRes4() {
                    return res4;
                }
            }
        }
    }
}
