/*
 * Holds three strings (a column id, a news id and a title), each null when absent and read only
 * through getters.
 */
package www.mw801.com.bean;

/**
 * Push extras, also an entry of Api.news_vertical.
 */
public class JPushEnterBean {
    private String column_id;
    private String news_id;
    private String title;

    public String getColumn_id() {
        return column_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }
}
