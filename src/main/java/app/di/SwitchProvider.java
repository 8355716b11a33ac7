/*
 * Supplies an executor chosen by type: type 0 yields a new DirectExecutor on each get(), and any
 * other value yields the shared executor from providePlaceholder.
 */
package app.di;

import java.util.Objects;

import javax.inject.Provider;

public final class SwitchProvider implements Provider {

    public final int type;

    public SwitchProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return new DirectExecutor();
            default:
                return providePlaceholder();
        }
    }

    public static BackgroundExecutor providePlaceholder() {
        BackgroundExecutor executor = com.google.android.gms.internal.ads.c_2.a;
        // Fails fast with NullPointerException if that static executor is null.
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        return executor;
    }

}
