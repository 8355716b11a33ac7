package app.classid.sets;

import classid.ClassIdFactory;
import classid.FqName;
import nullability.AnnotationNames;

import collections.Strings;

import java.util.LinkedHashSet;
import java.util.Set;

public final class WellKnownClassIds {
    public static final Set<ClassIdFactory> classIds;

    public static final WellKnownClassIds instance = null;

    static {
        Iterable fqNames = Strings.listOf(new FqName[]{AnnotationNames.metadata, AnnotationNames.notNull, AnnotationNames.nullable, AnnotationNames.target, AnnotationNames.retention, AnnotationNames.documented});
        LinkedHashSet<ClassIdFactory> set = new LinkedHashSet<>();
        for (FqName fqName : (Iterable<FqName>) fqNames) {
            set.add(ClassIdFactory.topLevel(fqName));
        }
        classIds = set;
        ClassIdFactory.topLevel(AnnotationNames.repeatable);
    }
}
