/*
 * Routes callbacks from several interfaces through one object, where the int kind picks how the
 * stored target is cast and used. Success and failure calls go either to a completion listener or
 * to a URI callback, and remote exceptions are logged. postError and postResponse wrap outcomes in
 * delivery tasks that run on the executor target. The kind given to the constructor must match the
 * target type each method casts to, or a ClassCastException follows.
 */
package app.di;

import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzap;
import com.google.android.gms.internal.ads.zzdrk;
import com.google.android.gms.internal.ads.zzug$zzb;
import com.google.android.gms.internal.ads.zzvu;

import java.util.Collections;
import java.util.concurrent.Executor;

import logging.AdLog;

public final class CallbackRouter implements CacheLoader, Dispatcher, CacheFactory, TaskCallback, ResultCallback {
    /**
     * Only 0 and 4 are tested explicitly; every other value takes a switch's default branch.
     */
    public final int kind;
    public Object target;

    public CallbackRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Posts deliveries through an executor bound to the given handler.
    public CallbackRouter(Handler handler) {
        // Kind 8 takes the default branches, so only the methods that cast the target to Executor
        // fit this object.
        this.kind = 8;
        this.target = new HandlerExecutor(handler);
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 0:
                ((CompletionHandler) this.target).listener.onComplete();
                return;
            default:
                // The single Uri result is passed on as a one-element list.
                Uri firstUri = (Uri) result;
                try {
                    ((UriResultCallback) this.target).onUris(Collections.singletonList(firstUri));
                } catch (RemoteException e) {
                    AdLog.logException("", e);
                }
                return;
        }
    }

    @Override
    public void onFailure(Throwable t) {
        switch (this.kind) {
            // Kind 0 ignores failures, so its listener hears only of success.
            case 0:
                return;
            default:
                try {
                    // A null message becomes "null" here, so the bare prefix is sent only for an
                    // empty message.
                    String valueOf = String.valueOf(t.getMessage());
                    ((UriResultCallback) this.target).onError(valueOf.length() != 0 ? "Internal error: ".concat(valueOf) : new String("Internal error: "));
                } catch (RemoteException e) {
                    AdLog.logException("", e);
                }
                return;
        }
    }

    @Override
    public void onResult(Object result) {
        switch (this.kind) {
            // For kind 4 the received object acts on the target, not the reverse.
            case 4:
                ((AdReporter) result).report((zzug$zzb) this.target);
                return;
            default:
                StatusListener statusListener = (StatusListener) result;
                jm0Holder jm0Var = (jm0Holder) this.target;
                statusListener.onStatus((zzdrk) jm0Var.tag, jm0Var.label);
                return;
        }
    }

    public void postError(ProfileStorage profileStorage, zzap error) {
        profileStorage.mark("post-error");
        ((Executor) this.target).execute(new DeliveryTask(profileStorage, new Outcome<>(error), null));
    }

    public void postResponse(ProfileStorage profileStorage, Outcome response, Runnable runnable) {
        // The flag is set under the shared lock before the task is queued, so it is already set
        // when delivery runs.
        synchronized (profileStorage.lock) {
            profileStorage.delivered = true;
        }
        profileStorage.mark("post-response");
        ((Executor) this.target).execute(new DeliveryTask(profileStorage, response, runnable));
    }

    @Override
    public void flush() {
        ((StateHolder) this.target).update(((StateHolder) this.target).state);
    }

    @Override
    public void deliverTo(Object engine) {
        ((ConfigReceiver) engine).receive((zzvu) this.target);
    }

    @Override
    public void dispatch(Object message) {
        TaskRunner runner = com.google.android.gms.internal.ads.c_2.e;
        // The task runs on the runner's executor, not on the calling thread.
        RoutedTask task = new RoutedTask(this, (PendingEvent) message, 0);
        ((ExecutorTaskRunner) runner).executor.execute(task);
    }
}
