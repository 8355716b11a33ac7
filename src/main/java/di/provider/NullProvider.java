/*
 * A shared, stateless Provider whose get always returns null.
 */
package di.provider;

import com.google.firebase.inject.Provider;

@SuppressWarnings("rawtypes")
public final class NullProvider implements Provider {
    /**
     * One shared instance serves every caller, since the class holds no state.
     */
    public static final NullProvider INSTANCE = new NullProvider();

    @Override
    public Object get() {
        // Reading the field initializes DelegatingProvider.
        int marker = DelegatingProvider.MARKER;
        return null;
    }
}
