/*
 * Fetches the file that Glide stores for a URL, downloading it when needed and waiting for the
 * result, with one helper for each Glide request style. Any exception is printed and turns into a
 * null return.
 */
package com.torroza.PicManager;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;

public class ImageCacheUtils {

    /**
     * 通过url获取到glide4.x的缓存路径
     */
    public static File getCacheFileTo4x(Context context, String url) {
        try {
            FutureTarget<File> target = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit();
            // get() blocks the calling thread until the file is ready or the request fails.
            return target.get();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 通过url获取到glide3.x的缓存路径
     */
    public static File getCacheFileTo3x(Context context, String url) {
        try {
            return Glide.with(context).load(url)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
