package com.Telsalor.minipig;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset images off the main thread and keeps the decoded ones in a memory cache.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    final Context context;
    final LruCache<String, BitmapDrawable> cache;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    private ImageLoader(Context context) {
        this.context = context;
        // Sized in kilobytes: an eighth of the memory the VM may use.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached image of the asset, or null after starting the task that loads it.
     */
    public BitmapDrawable loadImage(String imageName, ImageLoadTask task) {
        BitmapDrawable cached = cache.get(imageName);
        if (cached == null) {
            executor.execute(() -> task.load(this));
        }
        return cached;
    }
}
