/*
 * Startup task that wires up analytics when run. It installs a preferences cache in
 * AuralyticsStore and adds a tracking reporter whose endpoint comes from a Koin property. It then
 * links a Koin-resolved SessionManager to analytics through an interceptor and dimension
 * providers. Most steps write static fields on Analytics, AuralyticsStore and AnalyticsDimensions,
 * so the effect is process-wide. run needs a started Koin context that can supply a
 * SessionManager.
 */
package app.startup;

import android.content.Context;

import com.ironsource.aura.analytics.AnalyticsManager;
import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.analytics.session.AnalyticsSessionInterceptor;
import com.ironsource.aura.news.analytics.session.SessionManager;
import com.squareup.moshi.Moshi;

import analytics3.AuralyticsStore;
import analytics3.AuralyticsTracker;
import app.di.PrefHolder;
import events.AnalyticsDimensions;
import events.AnalyticsDimensionsProvider;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import java.util.Objects;

public final class AnalyticsStartup implements StartupTask, KoinComponent {
    public final Moshi moshi;
    public final Context context;

    public AnalyticsStartup(Context context, Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.moshi = moshi;
        // The passed context is dereferenced here, so a null context fails at construction. Only
        // the application context is kept, not the possibly shorter-lived context that was passed
        // in.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Moshi moshi = this.moshi;
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        // Replaces any previously stored static cache, so running the task again swaps in a new
        // PrefHolder.
        AuralyticsStore.prefCache = new PrefHolder(applicationContext, moshi);
        Analytics analytics = Analytics.INSTANCE;
        AnalyticsManager analyticsManager = Analytics.analyticsManager;
        analyticsManager.setLogger(null);
        Context context2 = this.context;
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        // the collector's URL is a Koin property, like the content API's BASE_URL
        analyticsManager.addReporter(new AuralyticsTracker(context2, "aura_news", getKoin().getProperty("ANALYTICS_URL", "https://events.example"), null));
        // Resolves the session manager from the component's scope, or from the root scope otherwise.
        SessionManager manager = (SessionManager) ((Object) this instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SessionManager.class), null, null);
        AnalyticsSessionInterceptor analyticsSessionInterceptor = new AnalyticsSessionInterceptor(manager);
        AnalyticsDimensionsProvider dimensionsProvider = new AnalyticsDimensionsProvider();
        SessionManager sessionManager = analyticsSessionInterceptor.sessionManager;
        // The interceptor holds the session manager resolved above; the null check guards the
        // field write that follows.
        Objects.requireNonNull(sessionManager);
        // The session manager reports to this AnalyticsDimensionsProvider, while the dimensions
        // updater below receives a separate new instance.
        sessionManager.eventListener = dimensionsProvider;
        // Installed as the static Analytics enricher, replacing any earlier one.
        Analytics.enricher = analyticsSessionInterceptor;
        AnalyticsDimensions analyticsDimensions = AnalyticsDimensions.INSTANCE;
        AnalyticsDimensionsProvider dimensionsProvider2 = new AnalyticsDimensionsProvider();
        AnalyticsDimensions.updater.setDimensionsProvider(dimensionsProvider2);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
