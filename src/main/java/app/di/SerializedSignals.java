package app.di;

/** The collected signals as one JSON array text. */
public final class SerializedSignals {
    public final String json;

    public SerializedSignals(String json) {
        this.json = json;
    }
}
