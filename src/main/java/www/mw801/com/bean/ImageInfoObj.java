/*
 * Serializable record of an image URL with its height and width as floats.
 */
package www.mw801.com.bean;

import java.io.Serializable;

public class ImageInfoObj implements Serializable {
	public String imageUrl;
	public float imageHeight;
	public float imageWidth;
}
