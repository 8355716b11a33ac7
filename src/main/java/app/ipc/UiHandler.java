/*
 * Handler bound to a given Looper, with an optional Callback; it adds nothing to Handler's own
 * behavior.
 */
package app.ipc;

import android.os.Handler;
import android.os.Looper;

public class UiHandler extends Handler {

    public UiHandler(Looper looper) {
        super(looper);
    }

    public UiHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

}
