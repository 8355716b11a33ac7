/*
 * Callback serving several interfaces with one payload and an integer kind; each method casts the
 * payload, so it must match the method called.
 */
package app.di;

import android.content.Context;

import com.google.android.gms.internal.ads.zzvg;

import extras.ExtraPayload;
import init.InitStatus;
import tasks.TaskCallback;

public final class TaggedCallback implements TaskCallback, ObjectConsumer, EventConsumer, InitStatus {
    public final int kind;
    public final Object payload;

    public TaggedCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    public TaggedCallback(ExtraPayload extraPayload) {
        this.kind = 5;
        this.payload = extraPayload;
    }

    /**
     * Kind 4 marks a String payload; the ExtraPayload constructor uses kind 5.
     */
    public TaggedCallback(final String content) {
        this.kind = 4;
        this.payload = content;
    }

    @Override
    public void notifyContext(final Object o) {
        ((ContextConsumer) o).accept((Context) this.payload);
    }

    @Override
    public void notifyResult(final Object o) {
        ((PayloadReceiver) o).receive((zzvg) this.payload);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 4: {
                return (String) this.payload;
            }
        }
    }
}
