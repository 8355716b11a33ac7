/*
 * Collects native-ad listeners and request options, then builds a configured ad loader. Listener
 * setters write into a NativeListenersBuilder, while the ad unit, size and options go into a
 * RequestConfigBuilder. build snapshots the listeners into NativeListeners and derives the
 * requested native types and custom template ids from them. It then fills a default size if none
 * was set and passes everything to ConfiguredAdLoader, so setters should be called before build.
 */
package app.di;

import android.content.Context;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.ads.zzaau;
import com.google.android.gms.internal.ads.zzaeh;
import com.google.android.gms.internal.ads.zzajt;
import com.google.android.gms.internal.ads.zzvs;

import java.util.ArrayList;
import java.util.Objects;

public final class AdLoaderBuilder extends AdLoaderBuilderBase {

    public final Context context;

    public final RequestConfigBuilder requestParams;

    public final NativeListenersBuilder adOptions;

    /**
     * May remain null when no listener was set; it is passed to the loader as it stands.
     */
    public AdCallback adListener;

    public final AdProvider adProvider;

    public AdLoaderBuilder(AdProvider adProvider, Context context, String adUnitId) {
        this.requestParams = new RequestConfigBuilder();
        this.adOptions = new NativeListenersBuilder();
        this.adProvider = adProvider;
        this.requestParams.adUnitId = adUnitId;
        this.context = context;
    }

    @Override
    public final void setAppInstallListener(AppInstallListener listener) {
        this.adOptions.appInstallListener = listener;
    }

    @Override
    public final void setContentAdListener(ContentListener listener) {
        this.adOptions.contentListener = listener;
    }

    @Override
    public final void setAdListener(AdCallback listener) {
        this.adListener = listener;
    }

    /**
     * Setting a size here also keeps build from applying its default size.
     */
    @Override
    public final void setPublisherAdViewListener(PublisherViewListener listener, zzvs adSize) {
        this.adOptions.publisherViewListener = listener;
        this.requestParams.adSize = adSize;
    }

    @Override
    public final void setPublisherAdViewOptions(PublisherAdViewOptions publisherAdViewOptions) {
        this.requestParams.publisherAdViewOptions = publisherAdViewOptions;
        // A null argument clears only the options field; optionsFlag and optionsExtra keep
        // whatever values were copied earlier.
        if (publisherAdViewOptions != null) {
            this.requestParams.optionsFlag = publisherAdViewOptions.a;
            this.requestParams.optionsExtra = publisherAdViewOptions.b;
        }
    }

    @Override
    public final void setNativeAdOptions(zzajt options) {
        this.requestParams.customOptions = options;
        // Setting native options also replaces any earlier video options with a fixed zzaau(false,
        // true, false) value.
        this.requestParams.videoOptions = new zzaau(false, true, false);
    }

    @Override
    public final void setNativeAdOptionsList(zzaeh options) {
        this.requestParams.nativeOptions = options;
    }

    @Override
    public final void addCustomClickListener(String name, CustomClickListener clickListener, CustomFailureListener failureListener) {
        // Both maps are keyed by name, so repeating a name replaces the earlier pair of listeners.
        this.adOptions.customClickListeners.put(name, clickListener);
        this.adOptions.customFailureListeners.put(name, failureListener);
    }

    @Override
    public final void setOnContentAdListener(OnContentAdListener contentAdListener) {
        this.adOptions.onContentAdListener = contentAdListener;
    }

    @Override
    public final AdLoaderHandle build() {
        NativeListenersBuilder adOptions = this.adOptions;
        Objects.requireNonNull(adOptions);
        // The type checks below read this snapshot, not the builder it was made from.
        NativeListeners requestParams = new NativeListeners(adOptions, null);
        RequestConfigBuilder mediaAdRequest = this.requestParams;
        // Types are added in a fixed order regardless of setter order: a content listener plus one
        // custom click listener gives ["6", "3"], and no listeners gives an empty list.
        ArrayList<String> types = new ArrayList<>();
        if (requestParams.contentListener != null) {
            types.add(Integer.toString(6));
        }

        if (requestParams.appInstallListener != null) {
            types.add(Integer.toString(1));
        }

        if (requestParams.onContentAdListener != null) {
            types.add(Integer.toString(2));
        }

        if (requestParams.customClickListeners.size() > 0) {
            types.add(Integer.toString(3));
        }

        if (requestParams.customTemplateListener != null) {
            types.add(Integer.toString(7));
        }

        mediaAdRequest.nativeTypes = types;
        mediaAdRequest = this.requestParams;
        // Each custom click listener's name becomes a template id, read by index from the map;
        // names "a" and "b" give a two-element list.
        ArrayList<String> names = new ArrayList<>(requestParams.customClickListeners.size());
        for (int index = 0; index < requestParams.customClickListeners.size(); ++index) {
            names.add((String) requestParams.customClickListeners.keyAt(index));
        }

        mediaAdRequest.customTemplateIds = names;
        // The default applies only when nothing set a size, so an explicit size always wins.
        if (this.requestParams.adSize == null) {
            this.requestParams.adSize = zzvs.d();
        }
        return new ConfiguredAdLoader(this.context, this.adProvider, this.requestParams, requestParams, this.adListener);
    }

    @Override
    public final void setOnCustomTemplateAdListener(CustomTemplateListener onCustomTemplateAdListener) {
        this.adOptions.customTemplateListener = onCustomTemplateAdListener;
    }

    @Override
    public final void setAdManagerAdViewOptions(AdManagerAdViewOptions setAdManagerAdViewOptions) {
        this.requestParams.adManagerAdViewOptions = setAdManagerAdViewOptions;
        if (setAdManagerAdViewOptions != null) {
            // Unlike the publisher options, only optionsFlag is copied here, and optionsExtra
            // keeps its earlier value.
            this.requestParams.optionsFlag = setAdManagerAdViewOptions.a;
        }
    }

    @Override
    public final void setCorrelator(CorrelationListener correlator) {
        this.requestParams.correlator = correlator;
    }
}
