/*
 * URL-keyed bitmap cache for Volley's ImageLoader that evicts least recently used images once
 * their total byte size exceeds the limit.
 */
package com.ironsource.aura.infra;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache
{
    public LruBitmapCache(Context context) {
        this(getCacheSize(context));
    }

    public LruBitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    /**
     * The limit is three full screens of 4-byte pixels: 1080x1920 gives 1080*1920*4 = 8,294,400
     * bytes, times 3 = 24,883,200.
     */
    public static int getCacheSize(Context context) {
        final DisplayMetrics displayMetrics = context.getResources().
                getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        // 4 bytes per pixel
        final int screenBytes = screenWidth * screenHeight * 4;

        return screenBytes * 3;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        // Each entry counts row bytes times height, so the maximum size is a byte budget rather
        // than an entry count.
        return value.getRowBytes() * value.getHeight();
    }
}
