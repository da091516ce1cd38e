/*
 * Copies asset files and directory trees into the file system and reads whole files or assets as
 * UTF-8 text. The copy methods open a source and a target stream, move bytes through a fixed
 * buffer, release both streams through closeQuietly in finally, and log IOExceptions instead of
 * throwing them. copyDir recurses through subdirectories and hands each regular file to copyFile.
 * The readers return whatever text was gathered, with a newline after every line, and an empty
 * string when nothing could be read.
 */
package com.lanvilio.ylservice.utils;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
    private final static String TAG = "FileUtils";

    /**
     * Copies sourcePath/sourceName from the app assets to targetFilePath/sourceName, where
     * targetFilePath is a directory; mkdir creates only its last level, so parent directories must
     * already exist, and an existing target file is truncated and overwritten.
     */
    public static void copyAssetFile(String sourcePath, String sourceName, String targetFilePath) {
        YLog.i(TAG, "copyAssetFile sourceDir " + sourcePath + ",sourceName " + sourceName
                + ",targetFilePath " + targetFilePath);
        AssetManager assetManager = AppWrapper.getApp().getAssets();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            File dirFile = new File(targetFilePath);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }

            File file = new File(targetFilePath + "/" + sourceName);
            if (!file.exists()) {
                file.createNewFile();
            }

            is = assetManager.open(sourcePath + "/" + sourceName);
            fos = new FileOutputStream(targetFilePath + "/" + sourceName);
            byte[] buffer = new byte[1024*4];
            int count;
            while((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
        } catch (IOException e) {
            YLog.e(TAG, "copyAssetFile " + e.getLocalizedMessage());
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
        }
    }

    /**
     * Mirrors inputPath into outputPath recursively, e.g. in/a/b.txt goes to out/a/b.txt through
     * the nested call for a; a missing or non-directory input does nothing.
     */
    public static void copyDir(String inputPath, String outputPath) {
        YLog.i(TAG, "copyDir " + inputPath + " -> " + outputPath);
        File dirFile = new File(inputPath);
        File outDir = new File(outputPath);
        if (dirFile.exists() && dirFile.isDirectory()) {
            // mkdir creates only one level, so the parent of outputPath must already exist.
            if (!outDir.exists() || !outDir.isDirectory()){
                outDir.mkdir();
            }
            File[] files = dirFile.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    copyDir(file.getPath(), outputPath + "/" + file.getName());
                } else {
                    copyFile(file.getParent(), file.getName(), outputPath + "/" + file.getName());
                }
            }
        }
    }

    /**
     * Here targetFilePath is the full destination file, unlike copyAssetFile where it names a
     * directory; an existing target is deleted and recreated before the bytes are copied.
     */
    public static void copyFile(String sourcePath, String sourceName, String targetFilePath) {
        YLog.i(TAG, "copyFile " + sourcePath + " -> " + targetFilePath + ", file " + sourceName);
        FileInputStream fileInputStream = null;
        FileOutputStream fos = null;
        try {
            // 新建文件
            File file = new File(targetFilePath);
            if(file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fileInputStream = new FileInputStream(sourcePath + "/" +sourceName); // 读入原文件
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1444];
            int currentLength = 0;
            while ((currentLength = fileInputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, currentLength);
            }
            fileInputStream.close();
            fos.close();
        } catch (IOException e) {
            YLog.e(TAG, "copyDataFile sourceDir " + sourcePath + ",sourceName " + sourceName
                    + ",targetFilePath " + targetFilePath);
            YLog.e(TAG, "copyDataFile " + e.getLocalizedMessage());
        } finally {
            closeQuietly(fileInputStream);
            closeQuietly(fos);
        }
    }

    /**
     * Null-tolerant close that logs instead of throwing, so a failing close in a finally block
     * cannot override the handling already done in the caller.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            YLog.e(TAG, "close " + e.getLocalizedMessage());
        }
    }

    /**
     * readLine strips each line ending and a newline is appended after every line, so "a\r\nb"
     * comes back as "a\nb\n"; a directory gives an empty string.
     */
    public static String getFileContent(File file) {
        String content = "";
        if (!file.isDirectory()) {
            try {
                InputStream instream = new FileInputStream(file);
                if (instream != null) {
                    InputStreamReader inputreader = new InputStreamReader(
                            instream, "UTF-8");
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line = "";
                    //分行读取
                    while ((line = buffreader.readLine()) != null) {
                        content += line + "\n";
                    }
                    instream.close();
                }
            }
            catch (FileNotFoundException e) {
                YLog.d(TAG, "The File doesn't not exist.");
            } catch (IOException e) {
                YLog.d(TAG, e.getMessage());
            }
        }
        return content;
    }

    /**
     * Same line-by-line UTF-8 read as getFileContent but from the app assets; a null or empty path
     * returns an empty string without opening anything.
     */
    public static String getAssetsFileContent(String path) {
        if (TextUtils.isEmpty(path)) {
            YLog.e(TAG, "getFileContent: path is null");
            return "";
        }
        String content = "";
        try {
            InputStream instream = AppWrapper.getApp().getAssets().open(path);
            if (instream != null) {
                InputStreamReader inputreader = new InputStreamReader(
                        instream, "UTF-8");
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    content += line + "\n";
                }
                instream.close();
            }
        }
        catch (FileNotFoundException e) {
            YLog.d(TAG, "The File doesn't not exist.");
        } catch (IOException e) {
            YLog.d(TAG, e.getMessage());
        }
        return content;
    }
}
