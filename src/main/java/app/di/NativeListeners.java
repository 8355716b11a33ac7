package app.di;

import androidx.collection.SimpleArrayMap;

/** The native-ad listeners of a built loader, copied from its builder. */
public class NativeListeners {
    public final AppInstallListener appInstallListener;
    public final ContentListener contentListener;
    public final PublisherViewListener publisherViewListener;
    public final OnContentAdListener onContentAdListener;
    public final CustomTemplateListener customTemplateListener;
    public final SimpleArrayMap<String, CustomClickListener> customClickListeners;
    public final SimpleArrayMap<String, CustomFailureListener> customFailureListeners;

    public NativeListeners(NativeListenersBuilder builder, Object unused) {
        this.appInstallListener = builder.appInstallListener;
        this.contentListener = builder.contentListener;
        this.publisherViewListener = builder.publisherViewListener;
        this.onContentAdListener = builder.onContentAdListener;
        this.customTemplateListener = builder.customTemplateListener;
        this.customClickListeners = new SimpleArrayMap<>(builder.customClickListeners);
        this.customFailureListeners = new SimpleArrayMap<>(builder.customFailureListeners);
    }
}
