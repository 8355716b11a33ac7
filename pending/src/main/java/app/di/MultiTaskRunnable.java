/*
 * A Runnable that carries one of four unrelated jobs, chosen by kind, together with two untyped
 * operands. Kind 0 copies an input stream into a parcel file descriptor, and kind 1 checks that a
 * listener reference is non-null. Kind 2 asks a connected measurement service to reset data, and
 * any other kind completes a continuation from a finished task. run casts the operands according
 * to kind, so a mismatched pair only fails with ClassCastException once the runnable executes.
 */
package app.di;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import app.ads.ListenerRef;
import app.async.ContinuationRunner;
import app.async.PendingTask;
import app.io.StreamUtils;
import app.measurement.MeasurementService;
import app.measurement.ServiceConnectionClient;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(InputStream input, ParcelFileDescriptor descriptor) {
        this.kind = 0;
        this.first = input;
        this.second = descriptor;
    }

    /**
     * The arguments arrive as second, then first, the reverse of the field order, so callers must
     * pass them in that order.
     */
    public MultiTaskRunnable(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                InputStream input = (InputStream) this.first;
                // Try-with-resources closes both streams whether or not the copy fails. Closing
                // the AutoCloseOutputStream also closes the descriptor.
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor) this.second;
                // Copies the input into the descriptor; I/O failures are ignored
                try (InputStream source = input;
                     OutputStream stream = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor)) {
                    StreamUtils.copyStream(source, stream, false);
                } catch (IOException e) {
                    // ignored
                }
                return;
            }
            case 1:
                // Throws NullPointerException when the listener held by the reference is null;
                // otherwise the case does nothing.
                Objects.requireNonNull((AdEventListener) ((ListenerRef) this.second).listener);
                return;
            case 2: {
                ServiceConnectionClient client = (ServiceConnectionClient) this.second;
                MeasurementService service = client.service;
                // Without a bound service the reset is only logged as an error, and
                // onServiceCalled is skipped.
                if (service == null) {
                    client.host.getLog().error.log("Failed to reset data on the service: not connected to service");
                } else {
                    try {
                        Objects.requireNonNull((zzp) this.first, "null reference");
                        service.resetData((zzp) this.first);
                    } catch (RemoteException e) {
                        client.host.getLog().error.logWithValue("Failed to reset data on the service: remote exception", e);
                    }
                    // Runs after a successful call and also after a RemoteException, because the
                    // catch block does not return.
                    client.onServiceCalled();
                }
                return;
            }
            default:
                // A canceled source task cancels the result instead of running the continuation.
                if (((PendingTask) this.first).isCanceled()) {
                    ((ContinuationRunner) this.second).result.cancel();
                } else {
                    // Each failure path returns early, so setResult runs only when then completed
                    // normally.
                    Object value;
                    try {
                        value = ((ContinuationRunner) this.second).continuation.then((PendingTask) this.first);
                    } catch (RuntimeExecutionException e) {
                        // RuntimeExecutionException wraps the task's failure. A cause that is an
                        // Exception is unwrapped so the result carries the original exception,
                        // while an Error cause or a missing cause leaves the wrapper itself as the
                        // result's exception.
                        if (e.getCause() instanceof Exception) {
                            ((ContinuationRunner) this.second).result.setException((Exception) e.getCause());
                            return;
                        }
                        ((ContinuationRunner) this.second).result.setException(e);
                        return;
                    } catch (Exception e) {
                        ((ContinuationRunner) this.second).result.setException(e);
                        return;
                    }
                    ((ContinuationRunner) this.second).result.setResult(value);
                }
                return;
        }
    }
}
