package app.di;

/** Told once whether a pending load succeeded or failed. */
public interface CacheLoader {
    void onSuccess(Object result);

    void onFailure(Throwable cause);
}
