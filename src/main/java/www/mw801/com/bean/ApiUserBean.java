/*
 * Carries the member profile reply: an error code and a data block of strings, including two
 * tokens, the avatar and contact details, exposed through getters only.
 */
package www.mw801.com.bean;

/**
 * Reply of Api.get_member_info.
 */
public class ApiUserBean {
    private int error_code;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both tokens are plain strings with no checks in their getters; either is null if the
         * reply left it out.
         */
        private String access_token;
        private String rc_token;
        private String avatar;
        private String email;
        /**
         * The member id is a String here, unlike the int ids in the other beans.
         */
        private String member_id;
        private String open_id;
        private String member_name;
        private String phone;

        public String getAccess_token() {
            return access_token;
        }

        public String getRc_token() {
            return rc_token;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getEmail() {
            return email;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getOpen_id() {
            return open_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
