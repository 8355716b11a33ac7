package ad.preload;

/**
 * Simple cooldown mechanism: after an ad is marked as shown,
 * {@link #isInCooldown()} reports true until the configured number of minutes has passed.
 */
public interface AdCooldown {
    /**
     * @return true if we are still within the cooldown period
     */
    boolean isInCooldown();

    /**
     * @return the configured cooldown duration, in minutes
     */
    long getCooldownMillis();

    /**
     * Call this when an ad is shown to start/reset the cooldown.
     */
    void markShown();
}
