/*
 * Process-wide holder for the ImageLoader. initialize must run before getImageLoader or prefetch;
 * otherwise getImageLoader throws IllegalStateException.
 */
package app.image2;

import android.net.Uri;

import com.github.piasy.biv.loader.ImageLoader;

public final class BigImageViewerHolder {

    private final ImageLoader imageLoader;
    /**
     * volatile makes the instance written by initialize visible to other threads.
     */
    private static volatile BigImageViewerHolder instance;

    private BigImageViewerHolder(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        if (instance == null) {
            throw new IllegalStateException("You must initialize BigImageViewer before use it!");
        }

        return instance.imageLoader;
    }

    /**
     * Calling this again replaces the stored loader.
     */
    public static void initialize(ImageLoader imageLoader) {
        instance = new BigImageViewerHolder(imageLoader);
    }

    public static void prefetch(Uri... uris) {
        // A null array returns before the loader lookup, so it never throws. An empty array still
        // performs the lookup and throws if the holder is uninitialized.
        if (uris == null) return;
        final ImageLoader loader = BigImageViewerHolder.getImageLoader();
        for (final Uri uri : uris) {
            loader.prefetch(uri);
        }
    }
}
