package app.di;

/** The settings of an ad web view, which can be paused. */
public interface Serializable2 {
    void pause();
}
