/*
 * Reads and writes one app-private file, named by BDConst.TOKEN, as UTF-8 text. The SDK keeps its
 * saved login JSON there, and logout deletes it.
 */
package com.baidu.opengame.sdk.utils;

import android.content.Context;

import com.baidu.opengame.sdk.BDConst;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 登录信息保存在应用私有文件 BDConst.TOKEN 中
 */
public class FileUtil {

    /**
     * Replaces any earlier content. An IOException is printed and swallowed, so callers can't tell
     * that the write failed.
     */
    public static void writeString(Context context, String content) {
        try {
            FileOutputStream out = context.openFileOutput(BDConst.TOKEN, Context.MODE_PRIVATE);
            out.write(content.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 文件内容，没有保存时返回null
     */
    public static String readString(Context context) {
        // A missing file throws FileNotFoundException, which is an IOException, so this returns
        // null; an empty file returns "" instead.
        try {
            FileInputStream in = context.openFileInput(BDConst.TOKEN);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
