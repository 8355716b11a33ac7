package app.client;

/** Answers the request an ad web view was loaded for. */
public interface ClientCallback {
    RequestInfo getAdRequest();
}
