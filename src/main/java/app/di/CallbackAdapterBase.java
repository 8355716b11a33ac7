package app.di;

import wrap.WrappedObject;

/** Adapts an ad manager's callbacks. */
public abstract class CallbackAdapterBase {
    public abstract void setCallback(AdCallback callback);

    public abstract AdManagerClient getStateSource();

    public abstract AdSession getNullSession();

    public abstract void onFlag(boolean enabled);

    public abstract void onEvent(WrappedObject wrapper, EventCallback callback);
}
