package app.feed;

/** Marker handed with a CipherState to the classes that mix it; the rounds do not read it. */
public class FeedStateHolder {
}
