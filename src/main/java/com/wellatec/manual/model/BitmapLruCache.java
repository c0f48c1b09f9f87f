/*
 * Caches bitmaps by string id in an LruCache whose capacity and entry sizes are both counted in
 * kilobytes, so eviction tracks approximate pixel memory rather than entry count.
 */
package com.wellatec.manual.model;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Custom caching of bitmaps for the application. **/
public class BitmapLruCache extends LruCache<String, Bitmap> {

    /**
     * One thirty-second of the heap limit in KB; a 64 MB limit gives 65536 / 32 = 2048 KB.
     */
    public static int getDefaultLruCacheSize() {
        return (int) (Runtime.getRuntime().maxMemory() / 1024) / 32;
    }

    public BitmapLruCache() {
        this(getDefaultLruCacheSize());
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return (value.getRowBytes() * value.getHeight()) / 1024;
    }

    public Bitmap getBitmap(String id) {
        return get(id);
    }

    public void putBitmap(String id, Bitmap bitmap) {
        put(id, bitmap);
    }
}
