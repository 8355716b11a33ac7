package app.di;

/** The client a signal request talks through. */
public interface AdServiceClient {
}
