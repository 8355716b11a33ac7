/*
 * Carries one DNS preference value to the bridge's listener as a Runnable.
 */
package app.dns.bridge;

import com.ironsource.aura.news.dns.data.DnsState;

/**
 * Callback to [DnsStateListener], posted to the main thread by [DnsStateBridge]
 */
public final class DnsStateTask implements Runnable {
    public final boolean enabled;
    public final DnsStateBridge bridge;

    @Override
    public final void run() {
        // true maps to DO_NOT_SELL and false to SELL, using the value captured at construction.
        DnsState state = enabled ? DnsState.DO_NOT_SELL : DnsState.SELL;
        bridge.listener.onStateChanged(state);
    }

    public DnsStateTask(boolean enabled, DnsStateBridge bridge) {
        this.enabled = enabled;
        this.bridge = bridge;
    }
}
