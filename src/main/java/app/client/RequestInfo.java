package app.client;

/** The ad request an ad web view was loaded for. */
public interface RequestInfo {
}
