/* Stand-in for Google Mobile Ads (an SDK type the app's copied ad internals name); no ads are served. Only the members called. */
package com.google.android.gms.internal.ads;

import android.content.Context;
import java.util.concurrent.Executor;
import app.di.AdSignals;
import app.di.AdConfig;
import app.di.AdReporter;
import app.di.RequestTracker;

/** An ad service built from its parts. */
public class p1_2 {
    public final Context context;
    public final Executor executor;
    public final zzvs params;
    public final AdSignals signals;
    public final AdConfig config;
    public final AdReporter reporter;
    public final RequestTracker tracker;

    public p1_2(Context context, Executor executor, zzvs params, AdSignals signals, AdConfig config, AdReporter reporter, RequestTracker tracker) {
        this.context = context;
        this.executor = executor;
        this.params = params;
        this.signals = signals;
        this.config = config;
        this.reporter = reporter;
        this.tracker = tracker;
    }
}
