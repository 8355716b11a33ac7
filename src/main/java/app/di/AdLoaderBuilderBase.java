package app.di;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.ads.zzaeh;
import com.google.android.gms.internal.ads.zzajt;
import com.google.android.gms.internal.ads.zzvs;

/** Collects the listeners and options of an ad loader, then builds it. */
public abstract class AdLoaderBuilderBase {
    public abstract void setAdListener(AdCallback listener);

    public abstract AdLoaderHandle build();

    public abstract void setAppInstallListener(AppInstallListener listener);

    public abstract void setContentAdListener(ContentListener listener);

    public abstract void setPublisherAdViewListener(PublisherViewListener listener, zzvs adSize);

    public abstract void setPublisherAdViewOptions(PublisherAdViewOptions options);

    public abstract void setNativeAdOptions(zzajt options);

    public abstract void setNativeAdOptionsList(zzaeh options);

    public abstract void addCustomClickListener(String name, CustomClickListener clickListener, CustomFailureListener failureListener);

    public abstract void setOnContentAdListener(OnContentAdListener listener);

    public abstract void setOnCustomTemplateAdListener(CustomTemplateListener listener);

    public abstract void setAdManagerAdViewOptions(AdManagerAdViewOptions options);

    public abstract void setCorrelator(CorrelationListener correlator);
}
