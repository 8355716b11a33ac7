/*
 * Column types that render themselves as SQL column definitions for CREATE TABLE. TypedColumn
 * keeps the column type and default value. IntegerColumn adds a name and primary key and
 * autoincrement flags and uses all four for equality, hashing and its definition text.
 */
package app.profile.store;

import com.ironsource.aura.profiler.host.internal.ColumnType;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

public abstract class TypedColumn<T> extends Column2<T> {
    public final T defaultValue;
    public final ColumnType type;

    public TypedColumn(String name, ColumnType columnType, T defaultValue, boolean isPrimaryKey, boolean isAutoIncrement) {
        super(name, columnType, defaultValue);
        this.type = columnType;
        this.defaultValue = defaultValue;
    }

    public static final class IntegerColumn extends TypedColumn<Integer> {
        public final int defaultValue;
        public final boolean isAutoIncrement;
        public final boolean isPrimaryKey;
        public final String name;

        public IntegerColumn(String name, int defaultValue, boolean isPrimaryKey, boolean isAutoIncrement) {
            super(name, ColumnType.INTEGER, Integer.valueOf(defaultValue), isPrimaryKey, isAutoIncrement);
            this.name = name;
            this.defaultValue = defaultValue;
            this.isPrimaryKey = isPrimaryKey;
            this.isAutoIncrement = isAutoIncrement;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof IntegerColumn) {
                    IntegerColumn integerColumn = (IntegerColumn) obj;
                    return Intrinsics.areEqual(this.name, integerColumn.name) && this.defaultValue == integerColumn.defaultValue && this.isPrimaryKey == integerColumn.isPrimaryKey && this.isAutoIncrement == integerColumn.isAutoIncrement;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.name;
            // Example: name a (hash 97), default 0, primary key, no autoincrement gives ((97 * 31
            // + 0) * 31 + 1) * 31 + 0 = 2889758.
            int hashCode = (((str != null ? str.hashCode() : 0) * 31) + this.defaultValue) * 31;
            int primaryKeyBit = this.isPrimaryKey ? 1 : 0;
            int result = (hashCode + primaryKeyBit) * 31;
            int autoIncrementBit = this.isAutoIncrement ? 1 : 0;
            return result + autoIncrementBit;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(this.name);
            sb.append(' ');
            sb.append(this.type);
            sb.append(" DEFAULT ");
            sb.append(Integer.valueOf(this.defaultValue));
            sb.append(' ');
            sb.append(this.isPrimaryKey ? "PRIMARY KEY " + (this.isAutoIncrement ? "AUTOINCREMENT" : "") : "");
            return sb.toString();
        }
    }

    @Override
    public String toString() {
        // Only IntegerColumn gets a text form here; any other subclass that does not override
        // toString throws NoWhenBranchMatchedException, which createTable would hit when it
        // renders that column.
        if (this instanceof IntegerColumn) {
            StringBuilder sb = new StringBuilder();
            sb.append(((IntegerColumn) this).name);
            sb.append(' ');
            sb.append(this.type);
            sb.append(" DEFAULT ");
            sb.append(Integer.valueOf(((IntegerColumn) this).defaultValue));
            sb.append(' ');
            sb.append(((IntegerColumn) this).isPrimaryKey ? "PRIMARY KEY " + (((IntegerColumn) this).isAutoIncrement ? "AUTOINCREMENT" : "") : "");
            return sb.toString();
        }
        throw new NoWhenBranchMatchedException();
    }
}
