package app.di;

/** The callback state of an ad. */
public class AdState {
    public AdCallback callback;
}
