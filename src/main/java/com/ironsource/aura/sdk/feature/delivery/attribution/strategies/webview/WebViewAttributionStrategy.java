/*
 * Resolves an offer's click URL to its final target through a URL resolver, retrying failed
 * attempts up to a cap and optionally failing early on a timeout. resolve resets the attempt
 * count. If the click URL already converts to a Google Play URL, it finishes at once; otherwise it
 * schedules the timeout and the first attempt on the UI thread. Each outcome goes to the reporter
 * and is posted to the listener through a main-looper handler, unless the timeout has already
 * fired.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution.strategies.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.aura.infra.Executors;
import com.ironsource.aura.sdk.feature.delivery.GooglePlayWebUrlException;
import com.ironsource.aura.sdk.feature.delivery.attribution.OnAttributionResolvedListener;
import com.ironsource.aura.sdk.feature.delivery.attribution.model.OfferInfo;
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionModel;
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionStrategy;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.UrlParamUtils;
import com.ironsource.aura.sdk.utils.Utils;

import java.net.URISyntaxException;

public class WebViewAttributionStrategy implements AttributionStrategy {

    private static final String TAG = "Attribution";

    /**
     * Cap on attempts per resolve. The attempt that reaches the cap ends resolving with a failure
     * instead of retrying.
     */
    private int maxResolveAttempts = 10;
    /**
     * A value of -1 means no timeout; setResolvingTimeout maps any value of zero or below to -1.
     */
    private long resolvingTimeout = -1;
    /**
     * Attempts started in the current resolve, counted from 1. It stays at 0 when the URL needs no
     * resolving or is malformed.
     */
    private int attempts;
    /**
     * The click URL with a client timestamp added if it lacked one. This URL, not the raw click
     * URL, is what each attempt resolves.
     */
    private String currentUrl;
    /**
     * Set once the timeout task has reported failure. From then on, outcomes still go to the
     * reporter but no longer reach the listener.
     */
    private boolean timedOut;
    /**
     * Created by resolve. Every listener callback is posted through it, and it is also handed to
     * the resolver.
     */
    private Handler mainHandler;
    /**
     * Null until a resolve with a timeout creates it.
     */
    private Runnable timeoutRunnable;
    private WebViewUrlResolver urlResolver;
    private OnAttributionResolvedListener resolvingListener;
    private OfferInfo offerInfo;
    private final WebViewAttributionStrategyReporter reporter;
    private WebUrlResolvedListener urlListener;

    public WebViewAttributionStrategy(Context context, OfferInfo offerInfo, WebViewAttributionStrategyReporter reporter) {
        this.offerInfo = offerInfo;
        this.reporter = reporter;
        currentUrl = offerInfo.clickUrl;
        // The timestamp is added only when missing, so a URL that already carries one is kept
        // unchanged.
        if (!UrlParamUtils.containsClientTimeStamp(currentUrl)) {
            currentUrl = UrlParamUtils.appendClientTimestampToUrl(currentUrl);
        }
        urlResolver = new WebViewUrlResolver(context, reporter.getAnalyticsReportManager(), this.offerInfo);
        urlListener = new WebUrlResolvedListener();
    }

    @Override
    public int getMaxResolveAttempts() {
        return maxResolveAttempts;
    }

    @Override
    public long getResolvingTimeout() {
        return resolvingTimeout;
    }

    @Override
    public void resolve(OnAttributionResolvedListener listener) {
        ALog.INSTANCE.d(TAG, "Resolving " + offerInfo.packageName + " redirect on url: " + currentUrl);
        this.resolvingListener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
        // Each resolve starts the attempt count over.
        attempts = 0;
        reporter.onAttributionStarted();
        try {
            // Returns normally only when the click URL converts to a Google Play app URL. In that
            // case no resolving is needed, and success is reported with 0 attempts.
            String fixedUrl = Utils.convertToGooglePlayAppUrl(offerInfo.clickUrl, offerInfo.packageName);
            //If reached this point, Uri is already in a google play format, no need to resolve
            ALog.INSTANCE.d(TAG, "Click URL is already a valid google play url, no need for resolving: " + offerInfo.clickUrl);
            onResolved(fixedUrl);
        } catch (GooglePlayWebUrlException e) {
            ALog.INSTANCE.d(TAG, "Click URL needs to be resolved");
            // The timeout is scheduled before the first attempt and runs on its own. For example,
            // with 5000 ms, if neither final success nor final failure arrives within 5 s, the
            // listener gets onFailed.
            if (resolvingTimeout != -1) {
                ALog.INSTANCE.d(TAG, "Applying resolving timeout: " + resolvingTimeout + "ms");
                createTimeoutTask();
                Executors.runOnUiThread(resolvingTimeout, timeoutRunnable);
            }
            Executors.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startResolving();
                }
            });
        } catch (URISyntaxException e) {
            ALog.INSTANCE.e(TAG, e.toString());
            // A malformed click URL fails at once, with attempt 0.
            failResolving(offerInfo.clickUrl, currentUrl, e.toString(), attempts);
        }
    }

    @Override
    public void setMaxResolveAttempts(int maxResolveAttempts) {
        this.maxResolveAttempts = maxResolveAttempts;
    }

    @Override
    public void setResolvingTimeout(long resolvingTimeout) {
        // Zero or negative values disable the timeout. For example, 0 becomes -1, and resolve then
        // schedules nothing.
        if (resolvingTimeout <= 0) {
            this.resolvingTimeout = -1;
        } else {
            this.resolvingTimeout = resolvingTimeout;
        }
    }

    private void createTimeoutTask() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                String errorMessage = "Resolving timeout reached: " + resolvingTimeout + "ms";
                ALog.INSTANCE.w(TAG, errorMessage + ", continue resolving in the background...");
                // failResolving runs before timedOut is set, so this one failure still reaches the
                // listener. The resolver is not stopped, which is why later outcomes are only
                // reported.
                failResolving(offerInfo.clickUrl, offerInfo.clickUrl, errorMessage, attempts);
                timedOut = true;
            }
        };
    }

    private void failResolving(final String clickUrl, final String resolvedUri, final String errorMessage, final int attempt) {
        ALog.INSTANCE.e(TAG, "Attribution for " + offerInfo.packageName + " failed with error: " + errorMessage);
        reporter.onAttributionFailed(errorMessage, attempt);
        // Cancels a pending timeout so that a final failure is not followed by a second failure
        // from the timeout.
        Executors.removeFromUiThread(timeoutRunnable);
        if (!timedOut) {
            // The callback runs on the main thread, whatever thread failResolving was called on.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    final AttributionModel attributionModel = new AttributionModel.WebView(offerInfo.packageName, clickUrl, resolvedUri);
                    resolvingListener.onFailed(attributionModel, errorMessage, attempt);
                }
            });
        } else {
            ALog.INSTANCE.w(TAG, "Skipping listener callback since resolving has already timed-out for: " +
                    offerInfo.packageName);
        }
    }

    private void onResolved(final String resolvedUri) {
        ALog.INSTANCE.i(TAG, "Attribution for " + offerInfo.packageName + " successful");
        reporter.onAttributionSuccessful(resolvedUri, attempts);
        // Cancels a pending timeout so that it cannot report failure after success.
        Executors.removeFromUiThread(timeoutRunnable);
        if (!timedOut) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    final AttributionModel attributionModel = new AttributionModel.WebView(offerInfo.packageName, offerInfo.clickUrl, resolvedUri);
                    // attempts is read when the posted task runs, not when onResolved is called.
                    resolvingListener.onResolved(attributionModel, attempts);
                }
            });
        } else {
            ALog.INSTANCE.w(TAG, "Skipping listener callback since resolving has already timed-out for: " +
                    offerInfo.packageName);
        }
    }

    private void startResolving() {
        // Incremented before the call, so the first attempt is numbered 1, matching the listener's
        // attempt convention.
        attempts++;
        ALog.INSTANCE.d(TAG, attemptTag() + "start resolving with UrlResolver...");
        // Uses mainHandler, so resolve must have run first to create it.
        urlResolver.resolveUrl(currentUrl, offerInfo.packageName, urlListener, mainHandler);
    }

    private String attemptTag() {
        return "[attempt " + attempts + "] ";
    }

    private void onAttemptFailed(final String clickUrl, final String resolvedUri, final String errorMessage, final int attempt) {
        ALog.INSTANCE.e(TAG, "Attribution attempt for " + offerInfo.packageName + " failed with error: " + errorMessage);
        reporter.onAttributionAttemptFailed(errorMessage, attempt);
        // Unlike failResolving, this leaves the timeout scheduled, because resolving continues
        // with another attempt.
        if (!timedOut) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    final AttributionModel attributionModel = new AttributionModel.WebView(offerInfo.packageName, clickUrl, resolvedUri);
                    resolvingListener.onResolveAttemptFailed(attributionModel, errorMessage, attempt);
                }
            });
        } else {
            ALog.INSTANCE.w(TAG, "Skipping listener callback since resolving has already timed-out for: " +
                    offerInfo.packageName);
        }
    }

    /**
     * Carries the resolver's outcomes back into the strategy. Success ends resolving; failure
     * either retries or gives up.
     */
    public class WebUrlResolvedListener implements OnUrlResolvedListener {

        @Override
        public void onResolved(String original, String clickTarget) {
            WebViewAttributionStrategy.this.onResolved(clickTarget);
        }

        @Override
        public void onFailed(String original, String lastUrl, WebViewUrlResolver.ResolvingErrorCode errorCode, String error) {
            ALog.INSTANCE.e(TAG, attemptTag() + "failed to resolve click url - " + error);
            // Retries while attempts is below the cap. With the default of 10, failures on
            // attempts 1 to 9 each report an attempt failure and start another attempt, and a
            // failure on attempt 10 ends resolving. A cap of 0 or 1 gives up on the first failure.
            if (attempts < maxResolveAttempts) {
                onAttemptFailed(original, lastUrl, error, attempts);
                startResolving();
            } else {
                // The final message starts with the attempt tag, for example "[attempt 10] .  ",
                // followed by the resolver's error.
                final String message = attemptTag() + ".  " + error;
                failResolving(original, lastUrl, message, attempts);
            }
        }
    }
}
