/*
 * Immutable holder pairing a value with its source and an integer type tag.
 */
package app.di;

public final class TypedValue {
    public final ValueSource source;
    public final int type;
    public final Object value;

    public TypedValue(ValueSource source, int type, Object value) {
        this.source = source;
        this.type = type;
        this.value = value;
    }
}
