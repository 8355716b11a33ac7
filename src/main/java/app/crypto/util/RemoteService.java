package app.crypto.util;

/** A remote service that takes one record at a time. */
public interface RemoteService {
    void submit(Object record);
}
