package app.di;

/** Maps a value to a result that may come later. */
public interface AsyncTransform<I, O> {
    AsyncResult<O> apply(I value);
}
