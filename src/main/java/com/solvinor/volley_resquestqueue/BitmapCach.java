/*
 * An LRU map from the key string ImageLoader supplies to a bitmap, capped by total bytes.
 */
package com.solvinor.volley_resquestqueue;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * ImageLoader 使用的内存图片缓存，最多 10MB
 */
public class BitmapCach implements ImageLoader.ImageCache
{
    private LruCache<String, Bitmap> mCache;

    public BitmapCach()
    {
        mCache = new LruCache<String, Bitmap>(10 * 1024 * 1024)
        {
            @Override
            protected int sizeOf(String key, Bitmap bitmap)
            {
                // Size is counted in bytes, so a 100×100 ARGB_8888 bitmap with 400-byte rows
                // counts 40000 against the 10485760 cap, and least recently used entries are
                // evicted first.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url)
    {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap)
    {
        mCache.put(url, bitmap);
    }
}
