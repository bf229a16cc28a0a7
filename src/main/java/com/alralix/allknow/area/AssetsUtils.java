/*
 * Static helper that opens an asset through the context's AssetManager, copies all of its bytes
 * into memory and decodes them as text in one call.
 */
package com.alralix.allknow.area;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 里的文件
 */
public class AssetsUtils {

    /**
     * 以 UTF-8 文本读出 assets 里的文件，读不到时返回 ""
     */
    public static String readText(Context context, String assetName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read returns -1 at the end of the stream, writing only
            // the len bytes actually read each time.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens once at the end, so a multi-byte UTF-8 character split across two
            // chunks still decodes whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // is stays null when open itself threw, hence the guard before closing.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
