/*
 * Callback that receives each DnsState reported through DnsStateBridge.
 */
package app.dns.bridge;

import com.ironsource.aura.news.dns.data.DnsState;

public interface DnsStateListener {
    void onStateChanged(DnsState state);
}
