package app.di;

/** Controls an ad shown in a web view. */
public interface AdController {
}
