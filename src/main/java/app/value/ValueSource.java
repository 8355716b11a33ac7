/*
 * Declares a single accessor that gives the string text a value source carries.
 */
package app.value;

public interface ValueSource {
    String getValue();
}
