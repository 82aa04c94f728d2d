/*
 * Holds the tokens of a WeChat login: the access and refresh tokens, the expiry as text, and the
 * open and union ids. All five values have setters, but only the open id has a getter.
 */
package www.mw801.com.login.bean;

/**
 * Tokens of a third-party (WeChat) login.
 */
public class ThirdBean {
    private String access_token;
    private String openid;
    private String expires_in;
    private String refresh_token;
    private String unionid;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
