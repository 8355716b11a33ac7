/*
 * Version of three components, each 0 to 255, packed into one integer code that drives comparison,
 * equality and hashing.
 */
package app.version;

import kotlin.jvm.internal.Intrinsics;

public final class SemanticVersion implements Comparable<SemanticVersion> {

    /**
     * Packs to (1<<16)+(6<<8)+10 = 65536+1536+10 = 67082.
     */
    public static final SemanticVersion BASELINE = new SemanticVersion(1, 6, 10);
    public final int major;

    public final int minor;

    public final int patch;

    public final int versionCode;

    /**
     * Each component must fit in 8 bits, so the packed code stays within 0 to 16777215 and keeps
     * order: 2.0.0 gives 131072, just above 1.255.255 at 131071. Input out of range, such as a
     * minor of 256, throws IllegalArgumentException naming all three parts.
     */
    public SemanticVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        boolean patchInRange = true;
        boolean majorInRange = major >= 0 && major < 256;
        if (majorInRange) {
            boolean minorInRange = minor >= 0 && minor < 256;
            if (minorInRange) {
                if (patch < 0 || patch >= 256) {
                    patchInRange = false;
                }
                if (patchInRange) {
                    this.versionCode = (major << 16) + (minor << 8) + patch;
                    return;
                }
                throw new IllegalArgumentException(("Version components are out of range: " + major + '.' + minor + '.' + patch).toString());
            }
        }
        String message = ("Version components are out of range: " + major + '.' + minor + '.' + patch);
        throw new IllegalArgumentException(message.toString());
    }

    public int compareTo(SemanticVersion other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Subtraction cannot overflow because both codes lie between 0 and 16777215; the sign of
        // the result gives the order.
        return this.versionCode - other.versionCode;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        SemanticVersion semanticVersion = (SemanticVersion)(!(obj instanceof SemanticVersion) ? null : obj);
        if (semanticVersion == null) {
            return false;
        }
        return this.versionCode == semanticVersion.versionCode;
    }

    public int hashCode() {
        return this.versionCode;
    }

    /**
     * Joins the components with dots, giving 1.6.10 for the baseline.
     */
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

}
