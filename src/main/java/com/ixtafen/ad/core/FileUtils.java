/*
 * Provides path-based helpers for writing, reading, checking, renaming and deleting files, and a
 * nested reader that turns files or streams into byte arrays or strings. Failures are reported as
 * false or null after printing the stack trace, never as thrown exceptions. Both copy loops use a
 * 16 KB (0x4000) buffer. ensureParentDirectory relies on getFileExtension to tell a file path from
 * a directory path.
 */
package com.ixtafen.ad.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Copies the whole stream to targetPath, creating or truncating the file; returns false for a
     * null stream or any IOException, and both streams are closed whether or not the copy succeeds.
     */
    public static boolean writeStreamToFile(@Nullable InputStream stream, String targetPath) {
        if (stream == null) {
            return false;
        }
        // Declared outside the try so the finally block can still reach it when the
        // FileOutputStream constructor throws.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(targetPath);
            byte[] buffer = new byte[0x4000];
            int len;
            while ((len = stream.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
            stream.close();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(stream, out);
        }
        return false;
    }

    /**
     * Treats a path with no recognisable extension as a directory and creates it with all its
     * parents. A path with an extension is treated as a file, and only the text before its last
     * '/' is created, and only when the file does not exist yet. For example, "/data/x/a.txt"
     * creates "/data/x", while "/data/x/cache" creates "/data/x/cache" itself. A null or empty
     * path does nothing, and the result of mkdirs is ignored.
     */
    public static void ensureParentDirectory(String filePath) {
        if (filePath == null || filePath.equals("")) {
            return;
        }
        File file = new File(filePath);
        String extension = getFileExtension(filePath);

        if (extension == null) {
            file.mkdirs();
        } else if (!file.exists()) {
            // 文件不存在则创建文件夹
            int location = filePath.lastIndexOf("/");
            if (location != -1) {
                String directory = filePath.substring(0, location); //  读取上级路径
                if (directory != null) {
                    new File(directory).mkdirs();
                }
            }
        }
    }

    public static boolean deleteFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        // exists() is checked first, so a missing file yields false without a delete attempt.
        return file.exists() && file.delete();
    }

    public static boolean fileExists(String filePath) {
        if (filePath == null || filePath.equals("")) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    public static String getFileExtension(String filePath) {
        int dotIndex = filePath.lastIndexOf(".");
        if (dotIndex == -1 || filePath.length() <= dotIndex + 1) {
            return null;
        }
        String extensionName = filePath.substring(dotIndex + 1);
        // 无法取到合格的文件名后缀，因为路径中存在 “/”
        if (extensionName.contains("/")) {
            return null;
        } else   if (extensionName.contains("?")) {
            return extensionName.substring(0, extensionName.indexOf("?"));
        }
        return extensionName;
    }

    /**
     * Returns File.renameTo's own result, with no checks on either argument.
     */
    public static boolean renameFile(File file, File file1) {
        return file.renameTo(file1);
    }

    public static class FileContentReader {
        @Nullable
        public static byte[] readBytes(@NonNull File file) {
            byte[] bytes = null;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                bytes = readStreamBytes(fileInputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fileInputStream);
            }
            return bytes;
        }

        /**
         * Decodes with the platform default charset, and a failed read gives null rather than an
         * empty string.
         */
        @Nullable
        public static String readString(@NonNull File file) {
            byte[] bytes = readBytes(file);
            if (bytes != null) {
                return new String(bytes);
            } else {
                return null;
            }
        }

        @Nullable
        public static String readStreamString(@NonNull InputStream stream) {
            byte[] bytes = readStreamBytes(stream);
            if (bytes != null) {
                return new String(bytes);
            } else {
                return null;
            }
        }

        @Nullable
        public static String readStringFromPath(@NonNull String filePath) {
            return readString(new File(filePath));
        }

        /**
         * Reads until read returns -1, then closes the caller's stream in finally. As a result,
         * readStreamString also consumes and closes its argument.
         */
        @Nullable
        public static byte[] readStreamBytes(@NonNull InputStream stream) {
            ByteArrayOutputStream outStream = null;
            try {
                outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[0x4000];
                int len;
                while ((len = stream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                return outStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                IoUtils.closeQuietly(stream, outStream);
            }
        }
    }
}
