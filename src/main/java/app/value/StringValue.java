/*
 * Wraps a string as a ValueSource whose equality, hash code and text all come from that string.
 */
package app.value;

import kotlin.jvm.internal.Intrinsics;

public final class StringValue implements ValueSource {
    public final String value;

    public StringValue(String str) {
        this.value = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringValue)) {
            return false;
        }
        // Intrinsics.areEqual counts two null strings as equal, so equals also works when the
        // value is null.
        if (!Intrinsics.areEqual(this.value, ((StringValue) obj).value)) {
            return false;
        }
        return true;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // A null value makes this throw NullPointerException, although equals accepts null.
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return this.value;
    }
}
