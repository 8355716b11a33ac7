/*
 * Declares a sink that takes values either directly or through a suspending call.
 */
package app.result2;

import kotlin.coroutines.Continuation;

import app.version.UnitMarker;

public interface ValueSink {
    void emit(Object t);

    Object emitSuspend(Object t, Continuation<? super UnitMarker> continuation);
}
