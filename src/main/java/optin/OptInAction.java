/*
 * Contract for recording the user's confirmation of opt-in.
 */
package optin;

public interface OptInAction {
    void confirmOptIn();
}
