package app.di;

/** Routes the messages of an ad web view. */
public interface MessageHost {
}
