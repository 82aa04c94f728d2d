/*
 * Reads a whole file into a byte array sized from its reported length.
 */
package com.melvetix.utils.file;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileHelper {

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] File2byte(String path) {
        File file = new File(path);
        // Sized from the length at this moment; if the file shrinks first, readFully throws
        // EOFException and null is returned.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }
}
