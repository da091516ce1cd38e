/*
 * Builds zip archives from files and directory trees, and extracts archives into a directory.
 * AsyncTask wrappers run this work and report the outcome through callback interfaces. zip(List,
 * String) opens one ZipOutputStream and passes each source to the recursive zipFileOrDirectory,
 * which names each entry by its path below the source. unZip walks the archive's entries and stops
 * at any name with a ".." segment before writing it. Both public workers are static synchronized,
 * so zip and unZip calls run one at a time on the ZipUtil class lock.
 */
package com.lanvilio.base.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvilio.base.debug.YLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    private static final String TAG = ZipUtil.class.getSimpleName();
    public static final String ZIP_NAME_SUFFIX = ".zip";


    /**
     * Writes a file as one entry named srcDirPath plus the file's name, or recurses into a
     * directory with its name and "/" added to the prefix. For example, /sd/logs/x/a.txt reached
     * with prefix "logs/" becomes the entry "logs/x/a.txt". IOExceptions are logged and rethrown,
     * so the whole zip call fails.
     */
    private static void zipFileOrDirectory(ZipOutputStream out, File file, String srcDirPath) throws IOException {
        FileInputStream in = null;
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // An empty or unlistable directory returns without writing an entry, so it does
                // not appear in the archive.
                if (files == null || files.length == 0) {
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    zipFileOrDirectory(out, files[i], srcDirPath + file.getName() + "/");
                }
            } else {
                final byte[] buf = new byte[4096];
                in = new FileInputStream(file);
                out.putNextEntry(new ZipEntry(srcDirPath + file.getName()));
                int readLenght;
                while ((readLenght = in.read(buf)) != -1) {
                    out.write(buf, 0, readLenght);
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            YLog.e(TAG, "zip :" + e);
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                YLog.e(TAG, "zip :" + e);
            }
        }
    }

    /**
     * The destination archive comes first and the single source path second, which is the reverse
     * of the list overload it calls.
     */
    public static boolean zip(String des, String src) {
        List<String> files = new ArrayList<>();
        files.add(src);
        return zip(files, des);
    }

    /**
     * @param list    要加压的文件夹的路径,选择的路径逻辑
     * @param zipPath 压缩后的文件的路径 如果需要压缩到指定文件夹,请将此路径设置为指定路径加"zip名字.zip"
     */
    public static synchronized boolean zip(List<String> list, String zipPath) {
        // A blank archive path or an empty source list returns false before any file is touched.
        if (TextUtils.isEmpty(zipPath) || list == null || list.isEmpty()) {
            return false;
        }

        ZipOutputStream out = null;
        boolean result = false;
        try {
            final File zipFile = new File(zipPath);
            final File father = zipFile.getParentFile();
            if (!father.exists()) {
                father.mkdirs();
            }
            // Marks the archive for deletion when the VM exits, and createNewFile makes sure the
            // file exists before the stream opens it.
            zipFile.deleteOnExit();
            zipFile.createNewFile();
            out = new ZipOutputStream(new FileOutputStream(zipFile));
            for (String path : list) {
                final File target = new File(path);
                // Missing source paths are skipped without error, so the result can be true even
                // when nothing was added.
                if (!target.exists()) {
                    continue;
                }
                // A plain file becomes a root-level entry. For a directory, its children are
                // entered under the directory's own name, so that name becomes the top folder in
                // the archive.
                if (target.isFile()) {
                    zipFileOrDirectory(out, target, "");
                } else {
                    final File[] files = target.listFiles();
                    if (files == null) {
                        continue;
                    }
                    for (File f : files) {
                        zipFileOrDirectory(out, f, target.getName() + File.separator);
                    }
                }
            }
            // This is reached only if every entry was written; any exception goes to the catch and
            // leaves result false.
            result = true;
        } catch (Exception e) {
            YLog.e(TAG, "zip :" + e);
        } finally {
            try {
                if (out != null) {
                    // Closing the ZipOutputStream writes the archive's central directory and
                    // closes the underlying file.
                    out.close();
                }
            } catch (IOException e) {
                YLog.e(TAG, "zip :" + e);
            }
        }
        return result;
    }

    /*解压缩功能.
    将zipFileString的目录下的压缩包解压到outPathString目录下.
     */
    public static synchronized boolean unZip(String zipFileString, String outPathString) {
        java.util.zip.ZipFile zipFile = null;
        try {
            zipFile = new java.util.zip.ZipFile(zipFileString);
            Enumeration<?> enumeration = zipFile.entries();
            ZipEntry zipEntry;
            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                // An entry with a ".." segment aborts the whole extraction, and files already
                // written stay on disk.
                if (hasParentSegment(zipEntry.getName())) {
                    throw new IOException("Invalid zip entry: " + zipEntry.getName());
                }
                if (zipEntry.isDirectory()) {
                    // The output path is plain string concatenation, so outPathString needs a
                    // trailing separator: "/sd/out/" plus "a/b.txt" gives "/sd/out/a/b.txt".
                    FileUtils.mkdirs(outPathString + zipEntry.getName());
                } else {
                    BufferedInputStream in = null;
                    BufferedOutputStream out = null;
                    try {
                        in = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                        final File descFile = new File(outPathString + zipEntry.getName());
                        final File descFileDir = descFile.getParentFile();
                        // The parent folders are created even when the archive has no directory
                        // entry for them.
                        FileUtils.mkdirs(descFileDir);
                        out = new BufferedOutputStream(new FileOutputStream(descFile), 2048);
                        byte[] b = new byte[2048];
                        int c;
                        while ((c = in.read(b, 0, b.length)) != -1) {
                            out.write(b, 0, c);
                        }
                        out.flush();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                            if (in != null) {
                                in.close();
                            }
                        } catch (Exception e) {
                            YLog.i(TAG, e.getLocalizedMessage());
                        }

                    }
                }
            }
            // Returns true only when every entry was extracted; any failure is logged at info
            // level and the method returns false.
            return true;
        } catch (Exception e) {
            YLog.i(TAG, e.getLocalizedMessage());
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    YLog.i(TAG, e.getLocalizedMessage());
                }
            }
        }
        return false;
    }

    /**
     * Splits on both "/" and "\" so that "a/../b" and "a\..\b" each yield a ".." segment and
     * return true. "a..b" stays one segment and returns false, and a null name also returns false.
     */
    private static boolean hasParentSegment(String entryName) {
        if (entryName == null) {
            return false;
        }
        for (String segment : entryName.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs zip on a background thread and reports the result on the main thread to an optional
     * ZipEvent.
     */
    public static class ZipTask extends AsyncTask<String, Integer, Boolean> {
        private ZipEvent zipEvent;

        public ZipTask(ZipEvent zipEvent) {
            this.zipEvent = zipEvent;
        }

        /**
         * @param strings 最后一个参数为压缩后的文件路径,其余为要压缩的路径
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            List<String> list = new ArrayList<String>();
            if (strings == null || strings.length < 2) {
                return false;
            }
            // Every argument except the last is a source. For example, ("a", "b", "/out.zip") zips
            // a and b into /out.zip, while fewer than two arguments return false without zipping.
            for (int i = 0; i < strings.length - 1; i++) {
                list.add(strings[i]);
            }
            return zip(list, strings[strings.length - 1]);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // With a null listener the result is simply dropped.
            if (zipEvent != null) {
                if (success) {
                    zipEvent.onZipOver();
                } else {
                    zipEvent.onZipFail();
                }
            }
        }
    }

    public static class UnZipTask extends AsyncTask<String, Integer, Boolean> {
        private UnZipEvent unZipEvent;

        public UnZipTask(UnZipEvent unZipEvent) {
            this.unZipEvent = unZipEvent;
        }

        /**
         * @param strings 第一个参数为压缩包路径,最后一个参数为解压存放的目录
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            if (strings == null || strings.length < 2) {
                return false;
            }
            // Only the first and last arguments are used; any arguments between them are ignored.
            return unZip(strings[0], strings[strings.length - 1]);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (unZipEvent != null) {
                if (success) {
                    unZipEvent.onUnZipOver();
                } else {
                    unZipEvent.onUnZipFail();
                }
            }
        }
    }

    /**
     * Callbacks for ZipTask, invoked on the main thread with exactly one of the two methods per
     * run.
     */
    public interface ZipEvent {
        void onZipOver();

        void onZipFail();
    }

    /**
     * Callbacks for UnZipTask: onUnZipOver after a full extraction, onUnZipFail otherwise.
     */
    public interface UnZipEvent {
        void onUnZipOver();

        void onUnZipFail();
    }
}
