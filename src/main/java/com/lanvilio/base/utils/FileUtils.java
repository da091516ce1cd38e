/*
 * Stream and file helpers. The openFile variants turn a path, uri, byte array or raw resource into
 * an InputStream. The copy methods funnel into writeToFile and saveFile, which close the streams
 * they are given on every path. copyFileDiff picks an unused name unless overwriting and reports
 * failure as an empty string; copyFile and delete report it as false.
 */
package com.lanvilio.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Opens a file path; an app path is relative to the application's files directory.
     */
    public static InputStream openFile(Context context, String path, boolean inAppPath) throws IOException {
        // The caller owns and must close the returned stream. A missing file throws
        // FileNotFoundException, which is an IOException.
        return new FileInputStream(inAppPath ? new File(context.getFilesDir(), path) : new File(path));
    }

    public static InputStream openFile(Context context, Uri uri) throws IOException {
        return context.getContentResolver().openInputStream(uri);
    }

    public static InputStream openFile(Context context, byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    public static InputStream openFile(Context context, int resId) {
        return context.getResources().openRawResource(resId);
    }

    /**
     * The file system path of a file: or content: uri, or null when it has none.
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the media DATA column is asked for. A provider without it gives index -1 or no
            // row, and the method returns null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (cursor.moveToFirst() && index >= 0) {
                        return cursor.getString(index);
                    }
                } finally {
                    // Closed in finally so the early return above does not leak the cursor.
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Copies src into dir and returns the copy's path, or "" on failure. Without overwrite, a
     * name already taken in dir gets a number: a.jpg, a(1).jpg, a(2).jpg ...
     */
    public static String copyFileDiff(File src, File dir, boolean overwrite) {
        try {
            return copyFileDiff(new FileInputStream(src), src.getName(), dir, overwrite);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String copyFileDiff(Uri src, File dir, boolean overwrite) {
        try {
            Context context = com.lanvilio.base.AppWrapper.getApp();
            // getName drops everything up to the last slash, so only the bare name is used inside
            // dir. A uri without a path falls back to "file".
            String name = src.getLastPathSegment() == null ? "file" : new File(src.getLastPathSegment()).getName();
            return copyFileDiff(context.getContentResolver().openInputStream(src), name, dir, overwrite);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String copyFileDiff(InputStream in, String name, File dir, boolean overwrite) throws IOException {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File dest = new File(dir, name);
        if (!overwrite) {
            // A leading dot is not taken as an extension, so ".nomedia" becomes ".nomedia(1)"
            // rather than "(1).nomedia".
            int dot = name.lastIndexOf('.');
            String base = dot > 0 ? name.substring(0, dot) : name;
            String ext = dot > 0 ? name.substring(dot) : "";
            // Counts up until a free name turns up: with a.jpg and a(1).jpg present, the copy is
            // a(2).jpg.
            for (int i = 1; dest.exists(); i++) {
                dest = new File(dir, base + "(" + i + ")" + ext);
            }
        }
        writeToFile(in, dest);
        return dest.getAbsolutePath();
    }

    /**
     * Writes the whole stream to the file and closes the stream.
     */
    public static void writeToFile(InputStream in, File file) throws IOException {
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            // Closed here because saveFile, which would normally close the input, never runs.
            closeSilently(in);
            throw e;
        }
        // saveFile has already closed both streams and logged the cause, so only a generic
        // IOException is thrown.
        if (!saveFile(in, out)) {
            throw new IOException("cannot write " + file);
        }
    }

    /**
     * Copies the stream into the output and closes both; false when an I/O error occurs.
     */
    public static boolean saveFile(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream. An empty input writes nothing and still succeeds.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeSilently(out);
            closeSilently(in);
        }
    }

    /**
     * The text after the last dot of the file name, e.g. "jpg"; "" when there is none.
     */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // archive.tar.gz gives gz, and .profile gives profile, unlike copyFileDiff's split.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static boolean mkdirs(String path) {
        return mkdirs(new File(path));
    }

    public static boolean mkdirs(File dir) {
        // True when the directory already exists or is created. False when a plain file occupies
        // the path or creation fails.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean copyFile(File src, File dest) {
        // Checked first so that a missing or unreadable source returns false instead of throwing.
        if (src == null || !src.isFile() || !src.canRead()) {
            return false;
        }
        try {
            writeToFile(new FileInputStream(src), dest);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, which ends the recursion. A child that fails to
        // delete leaves the directory non-empty, so the parent's delete then returns false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Accepts null and swallows close errors, so it can run in finally blocks without hiding an
     * earlier exception.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
