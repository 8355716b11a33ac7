package app.di;

import android.content.Context;

/** One request for signals. */
public class SignalRequest {
    public final AdServiceClient client;
    public final Context context;
    public final String adUnitId;
    public final SignalOptions options;
    public final SignalCallback callback;

    public SignalRequest(AdServiceClient client, Context context, String adUnitId, SignalOptions options, SignalCallback callback) {
        this.client = client;
        this.context = context;
        this.adUnitId = adUnitId;
        this.options = options;
        this.callback = callback;
    }
}
