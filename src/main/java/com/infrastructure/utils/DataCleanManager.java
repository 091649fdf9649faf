/*
 * Measures and deletes cache files on disk. getFolderSize adds up file lengths recursively, and
 * getFormatSize turns the byte count into text in binary units. deleteFolderFile removes a tree
 * depth first.
 */
package com.infrastructure.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小和清除
 */
public class DataCleanManager {

    /**
     * 目录（或文件）的大小，如 "0B"、"12.50KB"、"3.20MB"
     */
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    /**
     * 删除目录下的所有文件，deleteThisPath 为 true 时连同目录本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // A null or empty path, or one that does not exist, does nothing.
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Children are always deleted with their own path, so a directory is emptied
                    // before its own delete.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    static long getFolderSize(File file) {
        // A null or missing file counts as 0; a null listFiles, such as an unreadable directory,
        // counts as empty.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 until under 1024 or at TB; for example 12800 bytes become 12.5, shown as
        // "12.50KB", and values at TB scale can exceed 1024.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        if (unit == 0) {
            // Under 1024 bytes no division happens, so the text is a whole number without
            // decimals, such as "512B".
            return (long) size + units[0];
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
