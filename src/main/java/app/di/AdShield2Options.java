/*
 * Immutable holder for three options with value-based equality: equals accepts any
 * AbstractAdShield2Options and compares through its getters, and hashCode mixes the same three
 * values.
 */
package app.di;

public final class AdShield2Options extends AbstractAdShield2Options {
    public final String clientVersion;

    public final boolean shouldGetAdvertisingId;

    public final boolean isGooglePlayServicesAvailable;

    /**
     * clientVersion is stored without a null check; a null value makes equals and hashCode throw
     * NullPointerException.
     */
    public AdShield2Options(String clientVersion, boolean shouldGetAdvertisingId, boolean isGooglePlayServicesAvailable, app.feed.FeedStateHolder _trash) {
        this.clientVersion = clientVersion;
        this.shouldGetAdvertisingId = shouldGetAdvertisingId;
        this.isGooglePlayServicesAvailable = isGooglePlayServicesAvailable;
    }

    @Override
    public final String getClientVersion() {
        return clientVersion;
    }

    @Override
    public final boolean shouldGetAdvertisingId() {
        return shouldGetAdvertisingId;
    }

    @Override
    public final boolean isGooglePlayServicesAvailable() {
        return isGooglePlayServicesAvailable;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Comparing through getters rather than fields lets an instance equal another subclass of
        // AbstractAdShield2Options that holds the same values.
        if (o instanceof AbstractAdShield2Options) {
            AbstractAdShield2Options that = (AbstractAdShield2Options) o;
            return clientVersion.equals(that.getClientVersion())
                && shouldGetAdvertisingId == that.shouldGetAdvertisingId()
                && isGooglePlayServicesAvailable == that.isGooglePlayServicesAvailable();
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 1000003 and XORs in one field. Booleans contribute 1231 for true
        // and 1237 for false, the same values Boolean.hashCode uses, so equal instances of this
        // class get the same hash.
        int h = 1;
        h *= 1000003;
        h ^= clientVersion.hashCode();
        h *= 1000003;
        h ^= shouldGetAdvertisingId ? 1231 : 1237;
        h *= 1000003;
        h ^= isGooglePlayServicesAvailable ? 1231 : 1237;
        return h;
    }

    @Override
    public final String toString() {
        return "AdShield2Options{"
            + "clientVersion=" + clientVersion + ", "
            + "shouldGetAdvertisingId=" + shouldGetAdvertisingId + ", "
            + "isGooglePlayServicesAvailable=" + isGooglePlayServicesAvailable + "}";
    }
}
