/* Stand-in for Google Mobile Ads (an SDK type the app's copied ad internals name); no ads are served. Only the members called. */
package com.google.android.gms.internal.ads;

import app.di.BackgroundExecutor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.LinkedBlockingQueue;

/** The shared background executor. */
public class c_2 {
    public static final BackgroundExecutor a = new Pool();

    static final class Pool extends ThreadPoolExecutor implements BackgroundExecutor {
        Pool() {
            super(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), Executors.defaultThreadFactory());
            allowCoreThreadTimeOut(true);
        }
    }
}
