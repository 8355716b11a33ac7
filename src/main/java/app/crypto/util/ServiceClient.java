package app.crypto.util;

/** A connected client that exposes its remote service. */
public interface ServiceClient {
    Object getService();
}
