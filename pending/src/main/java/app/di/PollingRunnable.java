/*
 * A Runnable with two modes, chosen by constructor. Kind 0 polls a Pollable every 250 ms on the
 * main-thread handler until paused. Kind 1 passes its stored flag to an installations object once
 * per run. pause casts the target to Pollable, so it throws ClassCastException on a kind 1
 * instance.
 */
package app.di;

import android.os.Handler;

import app.ads.MainThread;

public final class PollingRunnable implements Runnable {
    public final int kind;
    public Object target;
    public boolean paused;
    
    public PollingRunnable(final Pollable target) {
        this.kind = 0;
        this.paused = false;
        this.target = target;
    }
    
    public PollingRunnable(final com.google.firebase.installations.a_2 target, final boolean paused) {
        this.kind = 1;
        this.target = target;
        this.paused = paused;
    }
    
    /**
     * Setting paused first makes any run already posted return without rescheduling. One last poll
     * still happens right away.
     */
    public void pause() {
        this.paused = true;
        ((Pollable)this.target).poll();
    }
    
    /**
     * removeCallbacks before postDelayed keeps at most one copy of this runnable queued, so
     * repeated resume calls do not start parallel polling loops.
     */
    public void resume() {
        this.paused = false;
        final Handler handler = MainThread.handler;
        handler.removeCallbacks((Runnable)this);
        handler.postDelayed((Runnable)this, 250L);
    }
    
    @Override
    public void run() {
        switch (this.kind) {
            // Any kind other than 0 ends up here; only the second constructor produces one, with
            // kind 1.
            default: {
                final com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2)this.target;
                final boolean paused = this.paused;
                final Object m = com.google.firebase.installations.a_2.m;
                installations.b(paused);
                break;
            }
            case 0: {
                // A paused instance neither polls nor reposts itself, which ends the loop until
                // resume is called.
                if (this.paused) {
                    return;
                }
                ((Pollable)this.target).poll();
                final Handler handler = MainThread.handler;
                // Removing before reposting keeps a single pending copy even if run was also
                // posted elsewhere.
                handler.removeCallbacks((Runnable)this);
                handler.postDelayed((Runnable)this, 250L);
            }
        }
    }
}
