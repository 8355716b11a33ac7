/*
 * Runnable whose action is chosen by kind. Kind 0 passes target and argument to zzdyo.z. Any other
 * kind acquires and at once releases the TaskEntry's monitor, then requires the TaskHolder's
 * result to be non-null.
 */
package app.di;

import com.google.android.gms.internal.ads.zzdwy;
import com.google.android.gms.internal.ads.zzdyo;

import java.util.Objects;

import tasks.TaskHolder;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredTask(Object component, Object task, int kind) {
        this.kind = kind;
        this.target = component;
        this.argument = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                zzdyo.z((zzdyo) this.target, (zzdwy) this.argument);
                return;
            }
            default: {
                TaskHolder component = (TaskHolder) this.target;
                TaskEntry entry = (TaskEntry) this.argument;
                // Waits until the entry's lock is released
                synchronized (entry) {
                }
                // Throws NullPointerException out of run if the result is still null once the
                // entry's monitor has been acquired.
                Objects.requireNonNull((TaskResult) component.result);
            }
        }
    }
}
