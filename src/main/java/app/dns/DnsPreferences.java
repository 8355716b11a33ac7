/*
 * Persists the DNS activation flag under DNS_ACTIVATED in the "dns" SharedPreferences file.
 */
package app.dns;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class DnsPreferences implements DnsSettings {
    public final SharedPreferences preferences;

    public DnsPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("dns", Context.MODE_PRIVATE);
    }

    @Override
    public void setDnsActivated(boolean activated) {
        // apply() commits in memory at once and writes to disk asynchronously.
        this.preferences.edit().putBoolean("DNS_ACTIVATED", activated).apply();
    }
}
