package app.frame;

/** The frame an ad web view is shown in. */
public interface AdFrame {
}
