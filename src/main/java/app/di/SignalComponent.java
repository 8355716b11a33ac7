package app.di;

import android.content.Context;
import com.google.android.gms.internal.ads.zzazn;
import java.util.concurrent.Executor;

/** The parts a signal component is built from. */
public class SignalComponent {
    public final Context context;
    public final zzazn adSize;
    public final RequestSignals signals;
    public final Executor executor;
    public final Clock clock;
    public final TimerSource timer;

    public SignalComponent(Context context, zzazn adSize, RequestSignals signals, Executor executor, Clock clock, TimerSource timer) {
        this.context = context;
        this.adSize = adSize;
        this.signals = signals;
        this.executor = executor;
        this.clock = clock;
        this.timer = timer;
    }
}
