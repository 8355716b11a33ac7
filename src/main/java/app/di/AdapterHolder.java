package app.di;

/** A mediation adapter with its listener and ad unit. */
public class AdapterHolder<A, L> {
    public final A adapter;
    public final L listener;
    public final String adUnitId;

    public AdapterHolder(A adapter, L listener, String adUnitId) {
        this.adapter = adapter;
        this.listener = listener;
        this.adUnitId = adUnitId;
    }
}
