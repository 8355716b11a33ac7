package app.di;

/** Told when a content ad loads. */
public interface ContentListener {
}
