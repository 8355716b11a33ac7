/*
 * Holds the enabled flag in a plain in-memory field, which is false until setEnabled is called.
 */
package preferences.flags;

public final class DefaultEnabledFlagStore implements EnabledFlagStore {
    public boolean enabled;

    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }
}
