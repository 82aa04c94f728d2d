/*
 * Requires implementers to expose a URL string through getUrl.
 */
package com.melvetix.ui.views.fimg.viewimgs;

public interface IPictureWorker {
	public String getUrl();
}
