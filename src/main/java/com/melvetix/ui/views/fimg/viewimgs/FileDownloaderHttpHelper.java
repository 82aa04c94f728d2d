/*
 * Holds DownloadListener, a base class whose completion, progress and cancel callbacks do nothing
 * unless overridden.
 */
package com.melvetix.ui.views.fimg.viewimgs;

public class FileDownloaderHttpHelper {
	
	public static class DownloadListener {

		public void completed() {

		}

		public void pushProgress(int currentSize, int totalSize) {

		}

		public void cancel() {

		}

	}

}
