/*
 * Turns a Base64 string into a file on disk.
 */
package com.jess.baselibrary.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopyUtil {

    /** Writes the decoded base64 into file, making its folder first. */
    public static void base64ToFile(String base64, File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
