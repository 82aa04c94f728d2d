/*
 * Lists request kinds: plain Post and Get, plus two file-fetch variants.
 */
package com.melvetix.ui.views.fimg.viewimgs;

public enum HttpMethod {
	Post,
	Get,
	Get_AVATAR_File,
	Get_PICTURE_FILE
}
