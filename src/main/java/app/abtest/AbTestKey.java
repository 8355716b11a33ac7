/*
 * Value key that pairs an A/B test group with a test id; equality and hash use both fields, so it
 * can serve as an element of a test history set.
 */
package app.abtest;

import kotlin.jvm.internal.Intrinsics;

public final class AbTestKey {
    public final String abTestGroup;
    public final String abTestId;

    public AbTestKey(String abTestGroup, String abTestId) {
        Intrinsics.checkNotNullParameter(abTestGroup, "group");
        Intrinsics.checkNotNullParameter(abTestId, "id");
        this.abTestGroup = abTestGroup;
        this.abTestId = abTestId;
    }

    /**
     * Both fields are checked for null in the constructor, so these comparisons never meet a null
     * field on this side.
     */
    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof AbTestKey) && Intrinsics.areEqual(this.abTestGroup, ((AbTestKey) obj).abTestGroup) && Intrinsics.areEqual(this.abTestId, ((AbTestKey) obj).abTestId));
    }

    /**
     * Combines the two hashes with factor 31, matching equals: keys with the same group and id
     * always hash alike.
     */
    public int hashCode() {
        return (this.abTestGroup.hashCode() * 31) + this.abTestId.hashCode();
    }

    public String toString() {
        StringBuilder b = new StringBuilder("Test(group=");
        b.append(this.abTestGroup);
        b.append(", id=");
        return b.append(this.abTestId).append(')').toString();
    }
}
