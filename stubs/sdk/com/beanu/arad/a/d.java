package com.beanu.arad.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the arad framework's image loader: shows the placeholder at once, then fetches the
 * image on a background thread and shows it, unless the view was given another URL meanwhile.
 */
public class d {
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /** The URL each view was last given; only called on the main thread. */
    private static final Map<ImageView, String> requested = new WeakHashMap<>();

    public static void a(final String url, final ImageView view, int placeholderRes) {
        view.setImageResource(placeholderRes);
        requested.put(view, url);
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                main.post(() -> {
                    if (bitmap != null && url.equals(requested.get(view))) {
                        view.setImageBitmap(bitmap);
                    }
                });
            } catch (IOException e) {
                // the placeholder stays
            }
        });
    }

    /** The same, for a view of the given size in pixels. */
    public static void a(String url, ImageView view, int placeholderRes, int width, int height) {
        view.setMaxWidth(width);
        view.setMaxHeight(height);
        view.setAdjustViewBounds(true);
        a(url, view, placeholderRes);
    }
}
