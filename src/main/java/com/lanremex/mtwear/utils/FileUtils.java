/*
 * Small file helpers: one reads a whole file into memory, one writes bytes to a file after
 * creating missing parent folders, and one zips a folder tree. ZipFolder passes the folder's own
 * name as the root, and zip then recurses depth first, writing each directory entry before its
 * children. The read and save helpers log an IOException and return null or false, while zipping
 * lets it propagate.
 */
package com.lanremex.mtwear.utils;

import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    /**
     * 读出整个文件，读不了返回 null
     */
    public static byte[] readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The array is sized from the file length up front, and the loop keeps reading because
            // one read call may return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int len;
            while (offset < data.length && (len = in.read(data, offset, data.length - offset)) != -1) {
                offset += len;
            }
            return data;
        } catch (IOException e) {
            LogUtils.e("readFile " + path + ": " + e.getMessage());
            return null;
        }
    }

    public static boolean saveFile(byte[] data, File file) {
        if (data == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If folder creation fails, the FileOutputStream constructor below throws and the
            // method returns false.
            parent.mkdirs();
        }
        // An existing file is overwritten, not appended to.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            LogUtils.e("saveFile " + file + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * 把目录 srcPath（连同目录名本身）压缩成 zipPath
     */
    public static void ZipFolder(String srcPath, String zipPath) throws Exception {
        File src = new File(srcPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            zip(src, src.getName(), out);
        }
    }

    private static void zip(File file, String name, ZipOutputStream out) throws IOException {
        if (file.isDirectory()) {
            // Entry names ending in '/' mark directories, so empty folders survive in the archive.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            // listFiles returns null when the directory can't be listed, and such a folder is kept
            // as an empty entry.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zip(child, name + "/" + child.getName(), out);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        out.closeEntry();
    }
}
