/*
 * Holds the about-us reply: an error code and a single content string, read through getters with
 * no setters.
 */
package www.mw801.com.bean;

/**
 * Reply of Api.aboutUs.
 */
public class AboutUsBean {
    private int error_code;
    private AboutUs data;

    public int getError_code() {
        return error_code;
    }

    public AboutUs getData() {
        return data;
    }

    public static class AboutUs {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
