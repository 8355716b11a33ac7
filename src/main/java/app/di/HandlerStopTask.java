package app.di;

import android.os.Looper;

/** Posted last to a sensor thread's handler: quits that thread's looper. */
public final class HandlerStopTask implements Runnable {
    @Override
    public void run() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }
    }
}
