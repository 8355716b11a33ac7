package app.di;

/** A named flag with its default value; no remote value is served here, so the default holds. */
public final class RemoteFlag<T> {
    public final String key;
    public final T defaultValue;

    private RemoteFlag(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static <T> RemoteFlag<T> of(String key, T defaultValue) {
        return new RemoteFlag<>(key, defaultValue);
    }

    public T get() {
        return defaultValue;
    }
}
