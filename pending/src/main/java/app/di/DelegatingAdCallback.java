/*
 * Relays ad lifecycle events to an optional delegate listener. Load failure, load success and open
 * first push the host's current state into its tracker and then forward; click, close, impression
 * and leaving the app only forward. Each forward reads the delegate under lock and drops the event
 * when no delegate is set.
 */
package app.di;

import adevents.AdEventDetails;
import adevents.AdEventListener;

public final class DelegatingAdCallback extends AdEventListener {
    public final AdCallbackHost holder;
    /**
     * Every forwarding method reads delegate while holding this lock, so a delegate swapped under
     * the same lock is never called mid-swap.
     */
    public final Object lock = new Object();
    public AdEventListener delegate;

    public DelegatingAdCallback(AdCallbackHost host) {
        this.holder = host;
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        // The tracker is updated outside the lock and even when no delegate is set, so state is
        // recorded whether or not anyone listens.
        this.holder.tracker.update(this.holder.currentState());
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdFailedToLoad(i);
            }
        }
    }

    @Override
    public final void onAdLoaded(AdEventDetails details) {
        this.holder.tracker.update(this.holder.currentState());
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdLoaded(details);
            }
        }
    }

    @Override
    public final void onAdOpened() {
        this.holder.tracker.update(this.holder.currentState());
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdOpened();
            }
        }
    }

    @Override
    public void onAdClicked() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdClicked();
            }
        }
    }

    @Override
    public void onAdClosed() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdClosed();
            }
        }
    }

    @Override
    public void onAdImpression() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdImpression();
            }
        }
    }

    @Override
    public void onAdLeftApplication() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdLeftApplication();
            }
        }
    }
}
