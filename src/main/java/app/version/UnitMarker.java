/*
 * Singleton with no state whose toString returns kotlin.Unit.
 */
package app.version;

public final class UnitMarker {
    public static final UnitMarker INSTANCE = new UnitMarker();

    public String toString() {
        return "kotlin.Unit";
    }
}
