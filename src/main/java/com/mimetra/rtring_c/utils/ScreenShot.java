/*
 * Saves a PNG snapshot of an activity's whole window to a file: shoot prepares the target path and
 * output stream, and takeScreenShot copies the decor view's drawing cache into a new bitmap that
 * shoot then compresses into the stream.
 */
package com.mimetra.rtring_c.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShot {
    /** * 截取屏幕上的activityBitmap * * @param activity * @param savePath */
    public static void shoot(Activity activity, File savePath) {
        // A null path returns before anything is captured; otherwise missing parent directories
        // are created first so the stream can open.
        if(savePath==null){
            return;
        }else{
            File parentFile= savePath.getParentFile();
            if(!parentFile.exists()){
                parentFile.mkdirs();
            }

        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(savePath);
            if (out != null) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                takeScreenShot(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /* 截屏函数 */
    private static Bitmap takeScreenShot(Activity activity) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        // 获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The copy is made before destroyDrawingCache, which frees the cache that b1 refers to, so
        // the returned bitmap stays usable afterwards.
        Bitmap b = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight());
        view.destroyDrawingCache();
        return b;
    }
}
