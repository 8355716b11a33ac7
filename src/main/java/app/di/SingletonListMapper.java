/*
 * Mapper that casts its input to ResolvedValue, passes it to v2_2.r and wraps that in an immutable
 * one-element list.
 */
package app.di;

import java.util.Collections;

public final class SingletonListMapper implements ValueMapper {
    public static final ValueMapper INSTANCE = new SingletonListMapper();

    @Override
    public final Object apply(Object obj) {
        return Collections.singletonList(com.google.android.gms.internal.ads.v2_2.r((ResolvedValue) obj));
    }
}
