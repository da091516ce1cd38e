/*
 * Computes the MD5 of a file's contents as lowercase hex. When the algorithm, the file or a read
 * fails, the error is logged through YLog and an empty string is returned.
 */
package com.lanvilio.ylservice.utils;

import com.lanvilio.base.debug.YLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final String TAG = "";

    public static String getMd5(String path) {
        MessageDigest digest = null;
        File file = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1444];
        int len;

        try {
            digest = MessageDigest.getInstance("MD5");
            // A null path makes File throw NullPointerException, which none of the catch blocks
            // below handle.
            file = new File(path);
            in = new FileInputStream(file);

            // Only the first len bytes of each read are valid, so update is given that length; -1
            // marks end of file.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }

            in.close();

        } catch (NoSuchAlgorithmException e) {
            YLog.e(TAG, "getMd5 " + e.getLocalizedMessage());
            return "";
        } catch (UnsupportedEncodingException e) {
            YLog.e(TAG, "getMd5 " + e.getLocalizedMessage());
            return "";
        } catch (FileNotFoundException e) {
            YLog.e(TAG, "getMd5 " + e.getLocalizedMessage());
            return "";
        } catch (IOException e) {
            YLog.e(TAG, "getMd5 " + e.getLocalizedMessage());
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            return "";
        }

        byte[] bytes = digest.digest();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xFF maps the signed byte to 0..255 (-1 becomes ff), and values under 16 get a
            // leading zero (10 gives 0a), so the 16-byte digest always yields 32 characters.
            if ((b & 0xFF) < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(b & 0xFF));
        }
        return sb.toString();

    }
}
