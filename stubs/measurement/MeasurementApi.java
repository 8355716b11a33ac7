/* Stand-in for the measurement SDK's event API (not served here): only the members called. */
package measurement;

import android.os.Bundle;

/** Logs app events and tells its listeners of each one. */
public interface MeasurementApi {
    void addEventListener(EventListener listener);

    /** Told of each event logged: where it came from, its name, its parameters and when. */
    interface EventListener {
        void onEvent(String source, String name, Bundle params, long timestampInMillis);
    }
}
