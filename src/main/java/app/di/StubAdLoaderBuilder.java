/*
 * Builder variant that keeps only the ad listener and ignores every other setting. build returns a
 * StubAdLoader that is given this builder, so the loader can reach the stored listener. Calls such
 * as setNativeAdOptions or addCustomClickListener have no effect.
 */
package app.di;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.ads.zzaeh;
import com.google.android.gms.internal.ads.zzajt;
import com.google.android.gms.internal.ads.zzvs;

public final class StubAdLoaderBuilder extends AdLoaderBuilderBase {

    /**
     * Null until setAdListener is called, and not final, so a later call replaces it.
     */
    public AdCallback adListener;

    @Override
    public final void setAdListener(AdCallback listener) {
        this.adListener = listener;
    }

    @Override
    public final AdLoaderHandle build() {
        // Each call returns a new StubAdLoader built from this builder.
        return new StubAdLoader(this, null);
    }

    /**
     * This and the setters below accept and discard their arguments, so code written against the
     * base builder can call them without effect.
     */
    @Override
    public final void setAppInstallListener(AppInstallListener listener) {}

    @Override
    public final void setContentAdListener(ContentListener listener) {}

    @Override
    public final void setPublisherAdViewListener(PublisherViewListener listener, zzvs adSize) {}

    @Override
    public final void setPublisherAdViewOptions(PublisherAdViewOptions options) {}

    @Override
    public final void setNativeAdOptions(zzajt options) {}

    @Override
    public final void setNativeAdOptionsList(zzaeh options) {}

    @Override
    public final void addCustomClickListener(String name, CustomClickListener clickListener, CustomFailureListener failureListener) {}

    @Override
    public final void setOnContentAdListener(OnContentAdListener listener) {}

    @Override
    public final void setOnCustomTemplateAdListener(CustomTemplateListener listener) {}

    @Override
    public final void setAdManagerAdViewOptions(AdManagerAdViewOptions options) {}

    @Override
    public final void setCorrelator(CorrelationListener correlator) {}
}
