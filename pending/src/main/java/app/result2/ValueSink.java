package app.result2;

import callback.Callback;

import app.version.UnitMarker;

public interface ValueSink {
    void emit(Object t);

    Object emitSuspend(Object t, Callback<? super UnitMarker> continuation);
}
