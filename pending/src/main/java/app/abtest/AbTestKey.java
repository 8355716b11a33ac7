package app.abtest;

import hg.e_2;

import text.StringBuilders;

public final class AbTestKey {
    public final String abTestGroup;
    public final String abTestId;

    public AbTestKey(String abTestGroup, String abTestId) {
        e_2.e(abTestGroup, "group");
        e_2.e(abTestId, "id");
        this.abTestGroup = abTestGroup;
        this.abTestId = abTestId;
    }

    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof AbTestKey) && e_2.a(this.abTestGroup, ((AbTestKey) obj).abTestGroup) && e_2.a(this.abTestId, ((AbTestKey) obj).abTestId));
    }

    public int hashCode() {
        return (this.abTestGroup.hashCode() * 31) + this.abTestId.hashCode();
    }

    public String toString() {
        StringBuilder b = android.support.v4.media.c_2.b("Test(group=");
        b.append(this.abTestGroup);
        b.append(", id=");
        return StringBuilders.appendAndBuild(b, this.abTestId, ')');
    }
}
