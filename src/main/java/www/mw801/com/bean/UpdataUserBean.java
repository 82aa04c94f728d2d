/*
 * Holds the parsed reply of the member update request: an error code and the member's updated
 * profile. The profile holds a token, avatar, email, open id, name and phone, all kept as text and
 * filled by reflection from keys of the same names.
 */
package www.mw801.com.bean;

/**
 * Reply of Api.update_member.
 */
public class UpdataUserBean {
    private int error_code;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rc_token;
        private String avatar;
        private String email;
        private String open_id;
        private String name;
        private String phone;

        public String getRc_token() {
            return rc_token;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getEmail() {
            return email;
        }

        public String getOpen_id() {
            return open_id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
