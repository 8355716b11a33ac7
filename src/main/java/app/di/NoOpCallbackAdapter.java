/*
 * Adapter whose only effect is storing a callback into the shared AdState. It returns the client
 * it was built with, always returns null for the session, and ignores flags and events.
 */
package app.di;

public final class NoOpCallbackAdapter
    extends CallbackAdapterBase {
    public final AdState state;

    public final AdManagerClient client;

    public NoOpCallbackAdapter(AdState state, AdManagerClient client) {
        this.state = state;
        this.client = client;
    }

    @Override
    public final void setCallback(AdCallback callback) {
        // Writes into the shared state object, so every holder of that AdState sees the new
        // callback.
        this.state.callback = callback;
    }

    @Override
    public final AdManagerClient getStateSource() {
        return this.client;
    }

    @Override
    public final AdSession getNullSession() {
        return null;
    }

    @Override
    public final void onFlag(boolean enabled) {
    }

    @Override
    public final void onEvent(wrap.WrappedObject wrapper, EventCallback callback) {
    }
}
