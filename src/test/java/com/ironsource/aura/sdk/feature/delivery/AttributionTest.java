package com.ironsource.aura.sdk.feature.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ironsource.aura.sdk.feature.delivery.attribution.AttributionStrategyResolver;
import com.ironsource.aura.sdk.feature.delivery.attribution.AttributionStrategyResolverListener;
import com.ironsource.aura.sdk.feature.delivery.attribution.OnAttributionResolvedListener;
import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyType;
import com.ironsource.aura.sdk.feature.delivery.attribution.model.OfferInfo;
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionModel;
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionStrategy;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The click url's attribution strategy, as the delivery job resolves it before an install, against the stub server. */
public class AttributionTest extends DeliveryTestBase {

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
        OfferInfo offer = new OfferInfo(PKG, server.baseUrl() + "sdk/click?app=" + PKG + "&" + query, "apk", "4", false,
                new HashMap<>(), AttributionStrategyType.PendingStrategyRequest);
        new AttributionStrategyResolver(app, ShadowSdkContext.reportManager).resolve(offer, new AttributionStrategyResolverListener() {
            @Override
            public void onStrategyResolved(AttributionStrategy strategy) {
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
        DeliveryFlowTest.await(() -> !outcome.isEmpty());
        return outcome.remove(0);
    }
}
