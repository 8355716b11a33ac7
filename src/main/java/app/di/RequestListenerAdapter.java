/*
 * Adapter callback that holds a loader and an adapter holder, and forwards a failure message to
 * the holder's listener as onAdFailed with code 0. requestListener must be set before onFailure is
 * called.
 */
package app.di;

public final class RequestListenerAdapter extends AdapterCallback {

    public final AdapterLoader loader;

    public AdapterHolder<MediationAdapter, AdapterListener> requestListener;

    public RequestListenerAdapter(AdapterLoader adapter, AdapterHolder<MediationAdapter, AdapterListener> requestListener, app.feed.FeedStateHolder buffer) {
        this.loader = adapter;
        this.requestListener = requestListener;
    }

    @Override
    public final void onFailure(String message) {
        this.requestListener.listener.onAdFailed(0, message);
    }
}
