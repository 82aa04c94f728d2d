package www.mw801.com.views;

/**
 * One bar of AgeBar: its label, its value and its colour.
 */
public class AgeData {
    final String name;
    final int value;
    final int color;

    public AgeData(String name, int value, int color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }
}
