package preferences.flags;

/**
 * Tiny store for an `enabled` flag
 */

public interface EnabledFlagStore {

    void setEnabled(boolean value);

    boolean isEnabled();
}
