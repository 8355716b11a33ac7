/*
 * Fans ad lifecycle, reward, failure and video events out to up to seven optional listeners held
 * in atomic references. Sinks can be chained through parent via setDelegate, and every event
 * handler reaches the outermost Sink and notifies that Sink's listeners. As a result, listeners
 * set on an inner sink are not called while it has a parent. Each direct listener call catches
 * RemoteException and logs it, so one failing listener does not stop the later ones in the same
 * handler.
 */
package app.di;

import android.os.RemoteException;

import app.callbacks.FailureCodeNotifier;
import app.capacity.CapacityUtils;
import app.collect.Lists;
import app.util.helpers.AppUtils;
import app.events.FailureNotifier;
import app.listeners.AdEventListener;
import logging.Strings;

import com.google.android.gms.internal.ads.zzvg;
import com.google.android.gms.internal.ads.zzvu;

import java.util.concurrent.atomic.AtomicReference;

public final class Sink extends AdEventListener implements AdLifecycleListener, AdLoadListener, AdRewardListener, AdFailureListener, AdVideoListener, DelegatingListener {
    public final AtomicReference<AdEventListener> adListener = new AtomicReference<>();
    /**
     * Despite its name, this receives load success as well as both load-failure callbacks.
     */
    public final AtomicReference<RewardedAdListener> adFailureListener = new AtomicReference<>();
    /**
     * Receives the reward, close, show-failure and impression events.
     */
    public final AtomicReference<RewardedCallback> appEventListener = new AtomicReference<>();
    /**
     * Receives the widest set of events: rewards, open, close, load result, impression, and video
     * start and complete.
     */
    public final AtomicReference<AdStateCallback> inAppListener = new AtomicReference<>();
    public final AtomicReference<RewardedVideoCallback> rewardListener = new AtomicReference<>();
    public final AtomicReference<RewardCallback> playbackListener = new AtomicReference<>();
    public final AtomicReference<AdValueCallback> immersiveListener = new AtomicReference<>();
    // Events are forwarded to the outermost delegate in the chain
    public Sink parent = null;
    /**
     * On a close, only the root's controller is called, and it runs before any close listener.
     */
    public final CloseHandler adController;

    public Sink(CloseHandler adController) {
        this.adController = adController;
    }

    @Override
    public final void onRewarded(TypedSignalProxy signal, String key, String value) {
        // Climbs parent links until it finds a sink with none. The chain must not loop back on
        // itself, or this never ends.
        Sink root = this;
        while (true) {
            Sink parent = root.parent;
            if (parent == null) {
                break;
            }
            root = parent;
        }
        // Four listeners are tried in this order: app event, reward, in-app, playback. The first
        // two get a RewardData built from the signal's type and version, and the last two get the
        // signal itself. Only the reward and playback listeners also receive key and value.
        Object appEventListener = root.appEventListener.get();
        if (appEventListener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((RewardedCallback) appEventListener).onUserEarnedReward(new RewardData(signal.getType(), signal.getVersion()));
            } catch (RemoteException e) {
                Strings.logWarning("#007 Could not call remote method.", e);
            }
        }
        Object rewardListener = root.rewardListener.get();
        if (rewardListener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((RewardedVideoCallback) rewardListener).onRewarded(new RewardData(signal.getType(), signal.getVersion()), key, value);
            } catch (RemoteException e) {
                Strings.logWarning("#007 Could not call remote method.", e);
            }
        }
        Object inAppListener = root.inAppListener.get();
        if (inAppListener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((AdStateCallback) inAppListener).onRewarded(signal);
            } catch (RemoteException e) {
                Strings.logWarning("#007 Could not call remote method.", e);
            }
        }
        Object playbackListener = root.playbackListener.get();
        if (playbackListener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((RewardCallback) playbackListener).onRewarded(signal, key, value);
            } catch (RemoteException e) {
                Strings.logWarning("#007 Could not call remote method.", e);
            }
        }
    }

    @Override
    public final void onAdClosed() {
        Sink root = this;
        while (true) {
            Sink parent = root.parent;
            if (parent == null) {
                break;
            }
            root = parent;
        }
        root.adController.handleClose();
        Listeners.dispatch(root.appEventListener, CloseNotifier.instance);
        Listeners.dispatch(root.inAppListener, CloseStateNotifier.instance);
    }

    @Override
    public final void onAdFailedToLoad(zzvg error) {
        Sink root = this;
        while (true) {
            Sink parent = root.parent;
            if (parent == null) {
                break;
            }
            root = parent;
        }
        int errorCode = error.a;
        // The failure listener is called twice, first with the full error and then with the bare
        // int code. The in-app listener then gets the code as well.
        Object listener = root.adFailureListener.get();
        if (listener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((RewardedAdListener) listener).onLoadFailedWithError(error);
            } catch (RemoteException e) {
                Strings.logWarning("#007 Could not call remote method.", e);
            }
        }
        Object failureListener = root.adFailureListener.get();
        if (failureListener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((RewardedAdListener) failureListener).onLoadFailed(errorCode);
            } catch (RemoteException e) {
                Strings.logWarning("#007 Could not call remote method.", e);
            }
        }
        Object inAppListener = root.inAppListener.get();
        if (inAppListener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((AdStateCallback) inAppListener).onFailedToLoad(errorCode);
            } catch (RemoteException e) {
                Strings.logWarning("#007 Could not call remote method.", e);
            }
        }
    }

    @Override
    public final void onAdOpened() {
        Sink root = this;
        while (true) {
            Sink parent = root.parent;
            if (parent == null) {
                break;
            }
            root = parent;
        }
        Listeners.dispatch(root.inAppListener, com.google.gson.internal.j_2.E);
    }

    @Override
    public final void onVideoStarted() {
        Sink root = this;
        while (true) {
            Sink parent = root.parent;
            if (parent == null) {
                break;
            }
            root = parent;
        }
        Listeners.dispatch(root.inAppListener, AppUtils.videoStartNotifier);
    }

    @Override
    public final void setDelegate(DelegatingListener delegate) {
        // The cast means a delegate must be a Sink; any other DelegatingListener throws
        // ClassCastException. Passing null makes this sink a root again.
        parent = (Sink) delegate;
    }

    @Override
    public final void onAdLoaded() {
        Sink root = this;
        while (true) {
            Sink parent = root.parent;
            if (parent == null) {
                break;
            }
            root = parent;
        }
        // Load success goes to the failure-named listener first and then to the in-app listener,
        // the same order the failure path uses.
        Object listener = root.adFailureListener.get();
        if (listener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((RewardedAdListener) listener).onLoaded();
            } catch (RemoteException e) {
                Strings.logWarning("#007 Could not call remote method.", e);
            }
        }
        Object inAppListener = root.inAppListener.get();
        if (inAppListener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((AdStateCallback) inAppListener).onLoaded();
            } catch (RemoteException e) {
                Strings.logWarning("#007 Could not call remote method.", e);
            }
        }
    }

    @Override
    public final void onAdFailedToShow(zzvg error) {
        Sink root = this;
        while (true) {
            Sink parent = root.parent;
            if (parent == null) {
                break;
            }
            root = parent;
        }
        // The app event listener gets two separate notifications for the same error, each built
        // around it, in this order.
        Listeners.dispatch(root.appEventListener, new FailureNotifier(error));
        Listeners.dispatch(root.appEventListener, new FailureCodeNotifier(error));
    }

    @Override
    public final void onAdInfo(zzvu value) {
        Sink root = this;
        while (true) {
            Sink parent = root.parent;
            if (parent == null) {
                break;
            }
            root = parent;
        }
        // Ad info goes only to the immersive listener; none of the others see it.
        Object listener = root.immersiveListener.get();
        if (listener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((AdValueCallback) listener).onAdInfo(value);
            } catch (RemoteException e) {
                Strings.logWarning("#007 Could not call remote method.", e);
            }
        }
    }

    @Override
    public final void onAdClicked() {
        // Unlike the other handlers, this one recurses up the chain instead of looping. It still
        // ends at the root, where the root's own adListener is notified.
        Sink parent = this.parent;
        if (parent != null) {
            parent.onAdClicked();
            return;
        }
        Listeners.dispatch(adListener, Lists.clickNotifier);
    }

    @Override
    public final void onAdImpression() {
        Sink root = this;
        while (true) {
            Sink parent = root.parent;
            if (parent == null) {
                break;
            }
            root = parent;
        }
        // The impression goes to the app event listener first, then to the in-app listener.
        Listeners.dispatch(root.appEventListener, AppEventNotifiers.impression);
        Listeners.dispatch(root.inAppListener, CapacityUtils.impressionNotifier);
    }

    @Override
    public final void onVideoCompleted() {
        Sink root = this;
        while (true) {
            Sink parent = root.parent;
            if (parent == null) {
                break;
            }
            root = parent;
        }
        Listeners.dispatch(root.inAppListener, VideoCompleteNotifier.instance);
    }
}
