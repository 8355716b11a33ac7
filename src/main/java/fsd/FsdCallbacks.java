package fsd;

/**
 * Callbacks that drive the fsd opt-in and enablement flow
 */
public interface FsdCallbacks {

    boolean isOptedIn();

    /**
     * Called when the user denies the fsd opt-in.
     */
    void onOptInDenied();

    /**
     * Called when the user confirms the fsd opt-in.
     */
    void onOptInConfirmed();

    /**
     * Called when fsd is disabled.
     */
    void onDisabled();

    /**
     * @return whether fsd is enabled or not
     */
    boolean isEnabled();

    /**
     * Called when fsd is enabled.
     */
    void onEnabled();
}
