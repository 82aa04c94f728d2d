/*
 * Declares upload callbacks for bytes transferred, waiting for the server's reply, and completion.
 */
package com.melvetix.ui.views.fimg.viewimgs;

public class FileUploaderHttpHelper {
	
	public interface ProgressListener {
		void transferred(long num);
	    void waitServerResponse();
	    void completed();
	}

}
