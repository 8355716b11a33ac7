package app.di;

/** Takes the clicks on an ad web view instead of it. */
public interface ClickDelegate {
}
