/*
 * Builds random strings from 62 letters and digits using one shared SecureRandom.
 */
package com.melvetix.utils.security;

import java.security.SecureRandom;

public class SecurityUtil {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom sRandom = new SecureRandom();

    /**
     * length random letters and digits.
     */
    public static String getRandomData(int length) {
        // A negative length throws NegativeArraySizeException here; zero gives an empty string.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(sRandom.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
