/*
 * Contract for anything that can reload its content on request.
 */
package articles;

public interface Reloadable {

    void reload();
}
