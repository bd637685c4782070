/*
 * Stand-in for the image loader (not the real library): load() fetches an http(s) or file URL (a
 * file:///android_asset/ one from the assets of the context given to with()) on a background thread,
 * decodes it with BitmapFactory, then on the main thread shows it in the view and calls the success
 * listener, or calls the failure listener. The disk cache settings are kept only; nothing is cached.
 */
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.taobao.phenix.compat.NonCatalogDiskCacheSupplier;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Phenix {
    private static final Phenix INSTANCE = new Phenix();
    private static final String ASSETS = "file:///android_asset/";

    private final ExecutorService loader = Executors.newCachedThreadPool();
    private final DiskCacheBuilder diskCacheBuilder = new DiskCacheBuilder();
    Context context;

    public static Phenix instance() {
        return INSTANCE;
    }

    public Phenix with(Context context) {
        this.context = context;
        return this;
    }

    public DiskCacheBuilder diskCacheBuilder() {
        return diskCacheBuilder;
    }

    /** Loads url into view; either listener may be null. */
    public void load(final String url, final ImageView view, final IPhenixListener<SuccPhenixEvent> succ,
                     final IPhenixListener<FailPhenixEvent> fail) {
        final Handler main = new Handler(Looper.getMainLooper());
        loader.execute(() -> {
            Bitmap bitmap = null;
            try {
                InputStream in;
                if (url.startsWith(ASSETS)) {
                    in = context.getAssets().open(url.substring(ASSETS.length()));
                } else {
                    URLConnection connection = new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    in = connection.getInputStream();
                }
                try (in) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap loaded = bitmap;
            main.post(() -> {
                if (loaded != null) {
                    view.setImageBitmap(loaded);
                    if (succ != null) {
                        succ.onHappen(new SuccPhenixEvent());
                    }
                } else if (fail != null) {
                    fail.onHappen(new FailPhenixEvent());
                }
            });
        });
    }

    public static class DiskCacheBuilder {
        NonCatalogDiskCacheSupplier supplier;
        int cacheId;
        int maxSize;

        public DiskCacheBuilder with(NonCatalogDiskCacheSupplier supplier) {
            this.supplier = supplier;
            return this;
        }

        public DiskCacheBuilder maxSize(int cacheId, int bytes) {
            this.cacheId = cacheId;
            this.maxSize = bytes;
            return this;
        }
    }
}
