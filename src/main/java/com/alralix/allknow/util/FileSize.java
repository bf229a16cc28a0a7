/*
 * Measures a file, or a directory by summing its files recursively, and converts the byte count to
 * B, KB, MB or GB rounded to two decimals.
 */
package com.alralix.allknow.util;

import java.io.File;

/**
 * 文件或目录的大小
 */
public class FileSize {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * @param filePath 文件或目录
     * @param sizeType 1 B，2 KB，3 MB，4 GB
     * @return 按 sizeType 换算的大小，保留两位小数
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        // A missing path is not a directory, and length() gives 0 for it.
        long blockSize = file.isDirectory() ? getFileSizes(file) : file.length();
        return formatFileSize(blockSize, sizeType);
    }

    private static long getFileSizes(File dir) {
        long size = 0;
        File[] list = dir.listFiles();
        // listFiles returns null for a directory that cannot be listed, which counts as 0 bytes.
        if (list == null) {
            return 0;
        }
        for (File f : list) {
            size += f.isDirectory() ? getFileSizes(f) : f.length();
        }
        return size;
    }

    private static double formatFileSize(long fileS, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = fileS / 1024.0;
                break;
            case SIZETYPE_MB:
                value = fileS / 1048576.0;
                break;
            case SIZETYPE_GB:
                value = fileS / 1073741824.0;
                break;
            default:
                // Any unknown sizeType falls back to bytes.
                value = fileS;
                break;
        }
        // Rounds to two decimals, e.g. 1536000 bytes in MB is 1.46484375 and becomes 1.46.
        return Math.round(value * 100) / 100.0;
    }
}
