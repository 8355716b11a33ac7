package app.di;

import androidx.collection.SimpleArrayMap;

/** The native-ad listeners set so far. */
public class NativeListenersBuilder {
    public AppInstallListener appInstallListener;
    public ContentListener contentListener;
    public PublisherViewListener publisherViewListener;
    public OnContentAdListener onContentAdListener;
    public CustomTemplateListener customTemplateListener;
    public final SimpleArrayMap<String, CustomClickListener> customClickListeners = new SimpleArrayMap<>();
    public final SimpleArrayMap<String, CustomFailureListener> customFailureListeners = new SimpleArrayMap<>();
}
