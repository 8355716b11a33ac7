/*
 * Declares one Boolean remote flag built from a string key and false.
 */
package app.di;

public final class UrlGenerationFlags {
    public static RemoteFlag<Boolean> separateUrlGenerationEnabled =
            RemoteFlag.of("gads:separate_url_generation:enabled", false);
}
