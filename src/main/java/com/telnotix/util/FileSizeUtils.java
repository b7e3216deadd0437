/*
 * Measures a file, or a whole directory tree summed recursively, in bytes. It reports the total
 * either as a number in a chosen unit or as text with a unit picked from the size. Both public
 * entry points take the same route: a File is built from the path, getDirectoryLength or
 * getFileLength produces a byte count, and convertSize or formatSize turns that count into the
 * result. Any exception raised while measuring is logged and the size falls back to 0, so callers
 * get 0 instead of an error. Units step by 1024.
 */
package com.telnotix.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @方法描述 用于获取文件大小的工具类
 */

public class FileSizeUtils {

    /**
     * Unit codes accepted by convertSize; it returns 0 for any other value.
     */
    public static final int UNIT_BYTE = 1;
    public static final int UNIT_KB = 2;
    public static final int UNIT_MB = 3;
    public static final int UNIT_GB = 4;

    /**
     * @param filePath 文件路径
     * @param type     1 byte 2 KB 3 MB 4 GB
     * @return 文件大小
     * @方法描述 读取指定文件大小
     */

    public static double getFileSize(String filePath, int type) {

        File file = new File(filePath);//得到文件对象

        long size = 0;//初始化文件大小为0

        try {

            // If any file in the tree throws, the assignment never happens and size stays 0 rather
            // than holding a partial total.
            size = file.isDirectory() ? getDirectoryLength(file) : getFileLength(file);//如果该文件是目录，则获取目录下文件总大小，否则直接获取文件大小

        } catch (Exception e) {

            e.printStackTrace();

            Log.e("获取文件大小", "获取失败!");

        }

        return convertSize(size, type);//转换文件大小

    }

    public static String getFileSizeText(String filePath) {

        File file = new File(filePath);//得到文件对象

        long size = 0;//初始化文件大小为0

        try {

            size = file.isDirectory() ? getDirectoryLength(file) : getFileLength(file);//如果该文件是目录，则获取目录下文件总大小，否则直接获取文件大小

        } catch (Exception e) {

            e.printStackTrace();

            Log.e("获取文件大小", "获取失败!");

        }

        // The unit is picked from the magnitude, so 1536 bytes gives "1.50KB".
        return formatSize(size);//转换文件大小

    }

    /**
     * @param file file对象
     * @return 文件大小
     * @方法描述 读取指定文件的大小
     */

    private static long getFileLength(File file) throws Exception {

        long size = 0;//初始化文件大小为0

        if (file.exists()) {        //判断文件是否存在

            // The stream is opened only so that an unreadable file throws, which the public
            // callers turn into size 0. The length itself comes from File.length, and the stream
            // is closed in finally.
            FileInputStream fis = new FileInputStream(file); //构造一个文件输入流来读取文件

            try {
                size = file.length();        //读取文件大小
            } finally {
                fis.close();
            }

        } else {

            // A missing file counts as size 0; nothing is created in its place.
            Log.e("获取文件大小", "文件不存在!");

        }

        return size;

    }

    /**
     * @param directory 目录
     * @return 目录下所有文件大小
     * @方法描述 获取目录下所有文件的大小
     */

    private static long getDirectoryLength(File directory) throws Exception {

        long size = 0;//初始化文件大小为0

        File[] fileList = directory.listFiles();//找出该文件下的所有文件或目录

        // Subdirectories are handled by recursion, so the total is the sum of every regular file
        // at any depth.
        for (int i = 0; i < fileList.length; i++) {     //遍历该目录下的所有文件或目录

            if (fileList[i].isDirectory()) {   //如果该文件是目录，则递归访问该目录

                size = size + getDirectoryLength(fileList[i]);

            } else {

                size = size + getFileLength(fileList[i]);

            }

        }

        return size;

    }

    /**
     * @param size byte
     * @return 返回文件大小
     * @方法描述 根据单位转换文件的大小
     */

    private static String formatSize(long size) {

        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";

        // Zero is special-cased to "0B"; other counts below 1024 keep two decimals, so 512 gives
        // "512.00B".
        if (size == 0) {
            fileSizeString = "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            fileSizeString = df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            fileSizeString = df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }

        return fileSizeString;
    }


    private static double convertSize(long size, int type) {

        // Locale.ROOT fixes the decimal separator as a dot, so Double.valueOf can parse the
        // formatted text back.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));

        double fileSizeLong = 0;

        switch (type) {

            case UNIT_BYTE://单位byte

                fileSizeLong = Double.valueOf(df.format((double) size));

                break;

            case UNIT_KB://单位KB

                // Rounds to two decimals by formatting and then reparsing: 1536 bytes in UNIT_KB
                // gives 1536 / 1024 = 1.5.
                fileSizeLong = Double.valueOf(df.format((double) size / 1024));

                break;

            case UNIT_MB://单位MB

                fileSizeLong = Double.valueOf(df.format((double) size / (1024 * 1024)));

                break;

            case UNIT_GB://单位GB

                fileSizeLong = Double.valueOf(df.format((double) size / (1024 * 1024 * 1024)));

                break;

        }

        return fileSizeLong;

    }

}
