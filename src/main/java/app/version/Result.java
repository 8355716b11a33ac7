/*
 * Generic marker type with no members; R serves only for typing.
 */
package app.version;

public interface Result<R> {
}
