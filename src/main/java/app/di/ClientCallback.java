package app.di;

/** Hands the value it holds to a client. */
public interface ClientCallback {
    void sendTo(Object client);
}
