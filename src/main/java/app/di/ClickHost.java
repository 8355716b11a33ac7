package app.di;

/** Takes the clicks on an ad web view. */
public interface ClickHost {
}
