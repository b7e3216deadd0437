/*
 * Reads and writes whole text files on device storage and in the app's assets, and empties
 * folders. Each write deletes any file already at the path and then prints the content through a
 * new stream. The readers return null when nothing could be read. Every failure is caught and
 * printed, so no method here throws an IOException to its caller.
 */
package com.telnotix.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

/**
 * Files on the device's storage.
 */
public class FileUtils {

    /**
     * Deletes everything under path; the folder itself too when deleteSelf is true.
     */
    public static void clearDirectory(String path, boolean deleteSelf) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        // listFiles gives null when path is not a readable directory; then only the deleteSelf
        // step below runs.
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subfolders are emptied first because File.delete removes only empty
                    // directories: for path/a/b.txt, b.txt goes, then a, then path itself if
                    // deleteSelf.
                    clearDirectory(file.getPath(), true);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }


    /**
     * filename is a full path whose parent folder must already exist, or FileOutputStream fails
     * and nothing is written.
     */
    public static void writeTextFile(String filename, String content) {
        File defaultFile = new File(filename);
        // 该文件已经存在，先进行删除
        if (defaultFile.exists()) {
            defaultFile.delete();
        }
        FileOutputStream fos = null;
        try {
            // 文件输出流
            fos = new FileOutputStream(defaultFile);
            // PrintStream encodes content with the platform default charset, not a fixed one.
            PrintStream ps = new PrintStream(fos);
            ps.print(content);
            ps.close();
            fos.close();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeTextFileInDir(String dirName, String filename, String content) {
        // 判断目标文件所在的目录是否存在
        File fileDir = new File(dirName);
        if(!fileDir.exists()){
            // 如果目标文件所在的目录不存在，则创建该目录
            fileDir.mkdirs();
        }
        // The folder was made just above, so only the file itself has to be created here.
        File defaultFile = new File(dirName + "/" + filename);
        // 该文件已经存在，先进行删除
        if (defaultFile.exists()) {
            defaultFile.delete();
        }
        FileOutputStream fos = null;
        try {
            // 文件输出流
            fos = new FileOutputStream(defaultFile);
            PrintStream ps = new PrintStream(fos);
            ps.print(content);
            ps.close();
            fos.close();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole asset is read into memory and decoded with the default charset; the result is null
     * when the asset can't be opened.
     */
    public static String readAssetText(Context context, String assetFile) {

        String text = null;

        try {

            InputStream is = context.getAssets().open(assetFile);
            byte[] buffer = readStreamBytes(is);
            is.close();
            text = new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return text;

    }

    /**
     * Returns null when the file is missing or unreadable, and also when it is empty, since
     * readLine gives null at end of stream.
     */
    public static String readFirstLine(String dirName, String filename) {

        String text = null;

        String path = dirName + "/" + filename; // 完整路径

        File file = new File(path); // 创建文件操作对象
        // 文件存在时读取第一行
        if(file.exists()) {

            try {

                InputStream in = new FileInputStream(file); // 创建字节输入流
                InputStreamReader isr = new InputStreamReader(in,"UTF-8"); // 将字节输入流转换为字符流
                BufferedReader br = new BufferedReader(isr); // 创建字符输入流缓存


                // The line's terminator (\n, \r or \r\n) is not part of the returned text.
                text = br.readLine(); // 读取一行数据
                br.close(); // 关闭缓存流
                isr.close(); // 关闭字符流
                in.close(); // 关闭字节流
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return text;

    }

    /**
     * Copies the stream byte by byte until read returns -1, which marks its end; the result is
     * null if a read fails.
     */
    private static byte[] readStreamBytes(InputStream is) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte[] result = null;

        try {

            int b;
            while ((b = is.read()) != -1) {
                outputStream.write(b);
            }

            result = outputStream.toByteArray();

            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;

    }
}
