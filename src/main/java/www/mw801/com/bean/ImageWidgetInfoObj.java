/*
 * Serializable record of a view's width, height and x, y position as floats.
 */
package www.mw801.com.bean;

import java.io.Serializable;

public class ImageWidgetInfoObj implements Serializable {
	public float height;
	public float width;
	public float x;
	public float y;
}
