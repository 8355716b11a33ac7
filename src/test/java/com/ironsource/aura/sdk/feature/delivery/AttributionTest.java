package com.ironsource.aura.sdk.feature.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ironsource.aura.sdk.feature.delivery.attribution.AttributionStrategyResolver;
import com.ironsource.aura.sdk.feature.delivery.attribution.AttributionStrategyResolverListener;
import com.ironsource.aura.sdk.feature.delivery.attribution.OnAttributionResolvedListener;
import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyType;
import com.ironsource.aura.sdk.feature.delivery.attribution.model.OfferInfo;
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionModel;
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionStrategy;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The click url's attribution strategy, as the delivery job resolves it before an install, against the stub server. */
@Config(shadows = AttributionTest.RecordingWebView.class)
public class AttributionTest extends DeliveryTestBase {

    /** Keeps the WebView the resolver loads its click url into, so the test can play the browser's part. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static WebView last;

        @RealObject
        WebView real;

        @Override
        @Implementation
        protected void loadUrl(String url) {
            super.loadUrl(url);
            last = real;
        }
    }

    @Test
    public void webViewStrategyFollowsTheClickUrlToThePlayPage() throws Exception {
        RecordingWebView.last = null;
        OfferInfo offer = new OfferInfo(PKG, server.baseUrl() + "sdk/redirect?app=" + PKG + "&hops=2", "apk", "4", false,
                new HashMap<>(), AttributionStrategyType.WebView);
        start(offer);
        DeliveryFlowTest.await(() -> RecordingWebView.last != null);
        // the browser: each redirect the page answers is offered to the resolver's client before it is followed
        WebView webView = RecordingWebView.last;
        String url = shadowOf(webView).getLastLoadedUrl();
        boolean handled = false;
        while (!handled) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            assertEquals(302, connection.getResponseCode());
            url = connection.getHeaderField("Location");
            handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        }
        DeliveryFlowTest.await(() -> !outcome.isEmpty());
        AttributionModel model = (AttributionModel) outcome.remove(0);
        assertEquals(AttributionStrategyType.WebView, model.getAttributionType());
        assertTrue(((AttributionModel.WebView) model).getResolvedUrl().startsWith("market://details?id=" + PKG));
    }

    private final List<Object> outcome = new CopyOnWriteArrayList<>();

    @Test
    public void httpRedirectStrategyFollowsTheRedirectsToThePlayPage() throws Exception {
        AttributionModel model = (AttributionModel) resolve("s=redirect&hops=2");
        assertEquals(AttributionStrategyType.HttpRedirect, model.getAttributionType());
        String resolved = ((AttributionModel.HttpRedirect) model).getResolvedUrl();
        assertTrue(resolved, resolved.startsWith("market://details?id=" + PKG + "&referrer=click_id%3D" + PKG.hashCode()));
    }

    @Test
    public void adjustStrategyHandsOnTheServersReferrer() throws Exception {
        AttributionModel model = (AttributionModel) resolve("s=adjust");
        assertEquals(AttributionStrategyType.Adjust, model.getAttributionType());
        assertTrue(((AttributionModel.Adjust) model).getReferer().contains("adjust_reftag=" + PKG.hashCode()));
    }

    @Test
    public void noStrategyAndUnreachableServerSkipAttribution() throws Exception {
        assertEquals("attribution type is None", resolve("s=none"));
        assertTrue(resolve("s=unknown") instanceof String);
    }

    private Object resolve(String query) throws InterruptedException {
        start(new OfferInfo(PKG, server.baseUrl() + "sdk/click?app=" + PKG + "&" + query, "apk", "4", false,
                new HashMap<>(), AttributionStrategyType.PendingStrategyRequest));
        DeliveryFlowTest.await(() -> !outcome.isEmpty());
        return outcome.remove(0);
    }

    private void start(OfferInfo offer) {
        new AttributionStrategyResolver(app, ShadowSdkContext.reportManager).resolve(offer, new AttributionStrategyResolverListener() {
            @Override
            public void onStrategyResolved(AttributionStrategy strategy) {
                // as the delivery job sets them
                strategy.setMaxResolveAttempts(1);
                strategy.setResolvingTimeout(600000L);
                strategy.resolve(new OnAttributionResolvedListener() {
                    @Override
                    public void onFailed(AttributionModel model, String error, int attempt) {
                        outcome.add(error);
                    }

                    @Override
                    public void onResolved(AttributionModel model, int attempt) {
                        outcome.add(model);
                    }

                    @Override
                    public void onResolveAttemptFailed(AttributionModel model, String error, int attempt) {
                    }
                });
            }

            @Override
            public void onAttributionSkipped(String reason) {
                outcome.add(reason);
            }
        });
    }
}
