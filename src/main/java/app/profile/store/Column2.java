/*
 * Abstract base for a table column, holding its ColumnType and its default value cast to the
 * column type T.
 */
package app.profile.store;

import com.ironsource.aura.profiler.host.internal.ColumnType;

public abstract class Column2<T> {
    public final ColumnType type;
    public final T defaultValue;

    public Column2(String name, ColumnType type, Object defaultValue) {
        this.type = type;
        this.defaultValue = (T) defaultValue;
    }
}
