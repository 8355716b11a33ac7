/*
 * Builds once, at class load, a fixed set of top-level class ids for six JVM annotation names:
 * Kotlin metadata, the JetBrains NotNull and Nullable annotations, and Target, Retention and
 * Documented.
 */
package app.classid.sets;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import java.util.LinkedHashSet;
import java.util.Set;

public final class WellKnownClassIds {
    public static final Set<ClassId> classIds;

    public static final WellKnownClassIds instance = null;

    static {
        Iterable fqNames = CollectionsKt.listOf(new FqName[]{JvmAnnotationNames.METADATA_FQ_NAME, JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION, JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION, JvmAnnotationNames.TARGET_ANNOTATION, JvmAnnotationNames.RETENTION_ANNOTATION, JvmAnnotationNames.DOCUMENTED_ANNOTATION});
        // A LinkedHashSet keeps the ids in the listed order and drops any duplicates.
        LinkedHashSet<ClassId> set = new LinkedHashSet<>();
        for (FqName fqName : (Iterable<FqName>) fqNames) {
            set.add(ClassId.topLevel(fqName));
        }
        classIds = set;
        ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION);
    }
}
