/*
 * Deprecated interface with no members; implementing it adds a type but no behavior.
 */
package app.ads2;

@Deprecated
public interface LegacyMarker {
}
