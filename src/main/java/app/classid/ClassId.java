/*
 * Holds a class identity made of a package name, an optional relative class name, a short name and
 * an optional local class name, with string, equality and hash forms built from those parts. The
 * only constructor sets the package and short name and leaves both optional parts null, so
 * toString yields the package path, a slash, then the short name.
 */
package app.classid;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.name.SpecialNames;
import kotlin.text.StringsKt;

public final class ClassId {
    public final FqName packageFqName;

    public final FqName relativeClassName;

    public final Name shortClassName;

    public final FqName localClassName;

    static {
        FqName.topLevel(SpecialNames.LOCAL);
    }

    /**
     * Only packageName is null-checked; topLevelName must still be non-null because hashCode
     * dereferences it.
     */
    public ClassId(FqName packageName, Name topLevelName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageFqName = packageName;
        this.relativeClassName = null;
        this.shortClassName = topLevelName;
        this.localClassName = null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        String fqName = this.packageFqName.asString();
        Intrinsics.checkNotNullExpressionValue(fqName, "packageName.asString()");
        // Dots become slashes, so package kotlin.collections with short name List renders as
        // kotlin/collections/List.
        sb.append(StringsKt.replace(fqName, '.', '/', false));
        sb.append("/");
        FqName fqName2 = this.relativeClassName;
        // A relative part, when present, goes between the slash and the short name, followed by a
        // dot.
        if (fqName2 != null) {
            sb.append(fqName2);
            sb.append(".");
        }
        sb.append(this.shortClassName);
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder().apply(builderAction).toString()");
        return sb2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassId)) {
            return false;
        }
        ClassId classId = (ClassId) obj;
        // All four parts must match; areEqual treats two nulls as equal, so ids with absent
        // optional parts can still be equal.
        if (!Intrinsics.areEqual(this.packageFqName, classId.packageFqName) || !Intrinsics.areEqual(this.relativeClassName, classId.relativeClassName) || !Intrinsics.areEqual(this.shortClassName, classId.shortClassName) || !Intrinsics.areEqual(this.localClassName, classId.localClassName)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hashCode = this.packageFqName.hashCode() * 31;
        FqName fqName = this.relativeClassName;
        int i = 0;
        int hashCode2;
        if (fqName == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = fqName.hashCode();
        }
        // Folds the parts in field order with multiplier 31, using 0 for a null optional part:
        // ((p*31 + r)*31 + s)*31 + l, which keeps it consistent with equals.
        int hashCode3 = (this.shortClassName.hashCode() + ((hashCode + hashCode2) * 31)) * 31;
        FqName fqName2 = this.localClassName;
        if (fqName2 != null) {
            i = fqName2.hashCode();
        }
        return hashCode3 + i;
    }
}
