/*
 * Manages Volley networking for the library as a singleton enum that builds three request queues
 * and a memory bitmap cache on first use, under the instance's lock. The default queue (10 MB disk
 * cache, one network thread) serves performRequest, cache queries, cancellation and synchronous
 * image loads. The network queue (100 MB, eight threads) backs the ImageLoader, and the
 * no-redirect queue uses a stack that does not follow redirects. The connection provider is handed
 * to each AuraStack when its queue is built, so setSdkConnectionProvider must run before the first
 * queue is created to reach that queue. Both image paths key the shared memory cache with
 * buildCacheKey.
 */
package com.ironsource.aura.infra;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;

public enum  VolleyRequestManager {
    INSTANCE;

    /**
     * Network-permission flags and retry defaults are plain fields read at call time; the retry
     * values only take effect through createRetryPolicy.
     */
    private boolean allowedOverMobileData = true;
    private boolean allowedOverRoaming;
    private int maxRetries = 8;
    private int timeoutMs = 10000;
    private float backoffMultiplier = 2.0F;
    private ImageLoader imageLoader;
    private RequestQueue defaultRequestQueue;
    private RequestQueue noRedirectRequestQueue;
    private RequestQueue networkRequestQueue;
    private ImageLoader.ImageCache imageCache;
    private SdkConnectionProvider sdkConnectionProvider;

    /**
     * The LruBitmapCache is sized once from the context on first use and then shared by loadImage,
     * loadImageSync and the ImageLoader.
     */
    private synchronized ImageLoader.ImageCache getImageCache(final Context context) {
        if (imageCache == null) {
            imageCache = new LruBitmapCache(LruBitmapCache.getCacheSize(context));
        }

        return imageCache;
    }

    private synchronized RequestQueue getNetworkRequestQueue(final Context context) {
        if (networkRequestQueue == null) {
            Network network = new BasicNetwork(new AuraStack(context.getApplicationContext(), sdkConnectionProvider));
            File cacheDir = new File(context.getCacheDir(), "volley_network");
            Cache cache = new DiskBasedCache(cacheDir, 100 * 1024 * 1024);
            // 100 * 1024 * 1024 = 104857600 bytes of disk cache, with 8 network dispatcher threads
            // for image traffic.
            networkRequestQueue = new RequestQueue(cache, network, 8);
            networkRequestQueue.start();
        }

        return networkRequestQueue;
    }

    private synchronized RequestQueue getNoRedirectRequestQueue(final Context context) {
        if (noRedirectRequestQueue == null) {
            AuraStack stack = new AuraStack(context.getApplicationContext(), sdkConnectionProvider) {
                @Override
                public HttpURLConnection createConnection(URL url) throws IOException {
                    HttpURLConnection connection = super.createConnection(url);
                    // With redirects off, a 3xx response is returned to the request instead of
                    // being followed, so the caller can read the target itself.
                    connection.setInstanceFollowRedirects(false);
                    return connection;
                }
            };

            // Volley.newRequestQueue supplies its own disk cache and network around this stack.
            noRedirectRequestQueue = Volley.newRequestQueue(context, stack);
            noRedirectRequestQueue.start();
        }

        return noRedirectRequestQueue;
    }

    private synchronized RequestQueue getDefaultRequestQueue(final Context context) {
        if (defaultRequestQueue == null) {
            Network network = new BasicNetwork(new AuraStack(context.getApplicationContext(), sdkConnectionProvider));
            File cacheDir = new File(context.getCacheDir(), "volley_default");
            Cache cache = new DiskBasedCache(cacheDir, 10 * 1024 * 1024);
            // One dispatcher thread means network work on this queue runs one request at a time.
            defaultRequestQueue = new RequestQueue(cache, network, 1);
            defaultRequestQueue.start();
        }

        return defaultRequestQueue;
    }

    public void cancelRequests(Context context, final RequestQueue.RequestFilter filter) {
        // Only the default queue is affected; requests on the image or no-redirect queues are not
        // cancelled.
        getDefaultRequestQueue(context).cancelAll(filter);
    }

    public void clearCache(final Context context) {
        getDefaultRequestQueue(context).getCache().clear();
    }

    public RetryPolicy createRetryPolicy() {
        // DefaultRetryPolicy grows the timeout by timeout times the multiplier on each retry: with
        // the defaults, 10000 ms becomes 30000 and then 90000, for up to 8 retries.
        return new DefaultRetryPolicy(timeoutMs, maxRetries, backoffMultiplier);
    }

    public <T> Cache.Entry getCachedRequest(final Context context, final String s) {
        RequestQueue request = getDefaultRequestQueue(context);
        return request.getCache().get(s);
    }

    public synchronized ImageLoader getImageLoader(final Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getNetworkRequestQueue(context), getImageCache(context));
        }

        return imageLoader;
    }

    public <T> void invalidateRequestCache(final Context context, final Request<T> request) {
        Cache cache = getDefaultRequestQueue(context).getCache();
        String cacheKey = request.getCacheKey();
        // Passing true expires the entry fully, so the next request for it must go to the network
        // instead of being served from the stale copy.
        cache.invalidate(cacheKey, true);
    }

    public boolean isAllowedOverMobileData() {
        return allowedOverMobileData;
    }

    public boolean isAllowedOverRoaming() {
        return allowedOverRoaming;
    }

    @Deprecated
    public void loadImage(final Context context,final String url, ImageLoader.ImageListener listener) {
        loadImage(context, url, listener, 0, 0, ImageView.ScaleType.CENTER_CROP);
    }

    public Bitmap loadImageSync(final Context context, String url) {
        return loadImageSync(context, url, 0, 0, ImageView.ScaleType.CENTER_INSIDE);
    }

    public <T> Request<T> performRedirectRequest(final Context context, final Request<T> request) {
        return getNoRedirectRequestQueue(context).add(request);
    }

    public <T> Request<T> performRequest(final Context context, final Request<T> request) {
        return getDefaultRequestQueue(context).add(request);
    }

    public void setAllowedOverMobileData(boolean allowed) {
        allowedOverMobileData = allowed;
    }

    public void setAllowedOverRoaming(boolean allowed) {
        allowedOverRoaming = allowed;
    }

    public void setRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMult) {
        timeoutMs = initialTimeoutMs;
        maxRetries = maxNumRetries;
        backoffMultiplier = backoffMult;
    }

    public void setSdkConnectionProvider(SdkConnectionProvider connectionProvider) {
        sdkConnectionProvider = connectionProvider;
    }

    @Deprecated
    public void loadImage(final Context context, final String url, ImageLoader.ImageListener listener,
                          final int maxWidth, final int maxHeight, ImageView.ScaleType scaleType) {

        ImageLoader.ImageCache imageCache = getImageCache(context);

        String cacheKey = buildCacheKey(url, maxWidth, maxHeight, scaleType);
        Bitmap bitmap = imageCache.getBitmap(cacheKey);
        if (bitmap != null) {
            ILog.d("Found cached image from url: " + url);
            // A cache hit builds the container directly and reports it as immediate, so the
            // listener is called on this thread before the method returns.
            ImageLoader.ImageContainer container = getImageLoader(context).new ImageContainer(bitmap, url, cacheKey,  listener);
            listener.onResponse(container, true);
        } else {
            ILog.d("No cached image found for url: " + url + ", using ImageLoader");
            // A miss goes through the ImageLoader, whose network queue and cache deliver the
            // result later.
            INSTANCE.getImageLoader(context).get(url, listener, maxWidth, maxHeight);
        }
    }

    public Bitmap loadImageSync(final Context context, final String url, final int maxWidth, final int maxHeight,
                                final ImageView.ScaleType scaleType) {
        // A null or empty url returns null without touching the cache or the network.
        if (TextUtils.isEmpty(url)) {
            ILog.w("Got empty url - returning null");
            return null;
        }

        ImageLoader.ImageCache imageCache = getImageCache(context);
        String cacheKey = buildCacheKey(url, maxWidth, maxHeight, scaleType);
        Bitmap bitmap = imageCache.getBitmap(cacheKey);

        if (bitmap == null) {
            ILog.d("Image is not cached - downloading image from server: " + url);
            RequestFuture<Bitmap> requestFuture = RequestFuture.newFuture();
            long timeMillis = System.nanoTime();
            ImageRequest imageRequest = new ImageRequest(url, requestFuture, maxWidth, maxHeight,
                    scaleType, Bitmap.Config.ARGB_8888, requestFuture);
            // Linking the request lets the future cancel it; the request runs on the default
            // queue, not the image queue.
            requestFuture.setRequest(performRequest(context, imageRequest));
            try {
                // Blocks with no timeout until Volley delivers; Volley delivers on the main
                // thread, so calling this from the main thread would never return.
                bitmap = requestFuture.get();
                ILog.logPerformance("Loaded icon resource from " + url, timeMillis);
                // Only successful downloads are stored; a failed request surfaces as
                // ExecutionException and yields null.
                imageCache.putBitmap(cacheKey, bitmap);
            } catch (InterruptedException | ExecutionException e) {
                ILog.logException(e);
                bitmap = null;
            }
        } else {
            ILog.d("Found cached image at url: " + url);
        }
        return bitmap;
    }
    
    /**
     * Uses the same layout as Volley's ImageLoader key, so entries it stores can be found here;
     * for width 0, height 0 and CENTER_CROP (ordinal 6) the key for url u is "#W0#H0#S6" followed
     * by u.
     */
    private static String buildCacheKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        return "#W" + maxWidth + "#H" + maxHeight + "#S" + scaleType.ordinal() + url;
    }

}
