/*
 * Computes a file's MD5 checksum by streaming the file through MessageDigest in 8 KB chunks, so a
 * large file is never held in memory whole.
 */
package com.jess.baselibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /** The file's MD5 as 32 lower-case hex digits, or "" when it can't be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            // BigInteger drops leading zero bytes, and %032x pads the result back to 32 digits, so
            // a digest starting 0x0a prints as "0a…" rather than "a…".
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
