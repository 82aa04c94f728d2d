package www.mw801.com.bean;

/**
 * A chart row: two image URLs.
 */
public class ChartBean {
    private String imageUrl1;
    private String imageUrl2;

    public String getImageUrl1() {
        return imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }
}
