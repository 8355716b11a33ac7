package di.provider;

import j9.b_2;

@SuppressWarnings("rawtypes")
public final class NullProvider implements b_2 {
    public static final NullProvider INSTANCE = new NullProvider();

    @Override
    public Object get() {
        // Reading the field initializes DelegatingProvider.
        int marker = DelegatingProvider.MARKER;
        return null;
    }
}
