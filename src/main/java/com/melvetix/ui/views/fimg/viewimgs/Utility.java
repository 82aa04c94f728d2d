/*
 * Hands text to EncodeUtils.md5 and returns its lower-case hex digest.
 */
package com.melvetix.ui.views.fimg.viewimgs;

import com.melvetix.utils.security.EncodeUtils;

public class Utility {

    public static String md5(String text) {
        return EncodeUtils.md5(text);
    }
}
