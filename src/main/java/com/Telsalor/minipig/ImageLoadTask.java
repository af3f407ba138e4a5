package com.Telsalor.minipig;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset image for a view. The view gets it only while its tag still names that
 * image, so a view re-bound to another image meanwhile keeps the newer one.
 */
public class ImageLoadTask {
    private final ImageView imageView;
    private final String imageName;

    public ImageLoadTask(ImageView imageView, String imageName) {
        this.imageView = imageView;
        this.imageName = imageName;
    }

    /** Runs off the main thread: decodes and caches the image, then sets it on the main thread. */
    void load(ImageLoader loader) {
        BitmapDrawable drawable;
        try (InputStream in = loader.context.getAssets().open(imageName)) {
            drawable = new BitmapDrawable(loader.context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.e("ImageLoadTask", "cannot load " + imageName, e);
            return;
        }
        loader.cache.put(imageName, drawable);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (imageName.equals(imageView.getTag())) {
                imageView.setImageDrawable(drawable);
                imageView.setTag(null);
            }
        });
    }
}
