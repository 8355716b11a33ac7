/*
 * Contract for recording whether DNS is activated, implemented by DnsPreferences.
 */
package app.dns;

public interface DnsSettings {
    void setDnsActivated(boolean activated);
}
