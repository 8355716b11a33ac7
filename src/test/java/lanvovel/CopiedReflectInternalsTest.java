package lanvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.version.SemanticVersion;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Ref;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

import org.junit.Test;

public class CopiedReflectInternalsTest {

    private static CallableMemberDescriptor member() {
        return (CallableMemberDescriptor) Proxy.newProxyInstance(CopiedReflectInternalsTest.class.getClassLoader(),
                new Class<?>[] {CallableMemberDescriptor.class}, (self, method, args) -> {
                    switch (method.getName()) {
                        case "hashCode": return System.identityHashCode(self);
                        case "equals": return self == args[0];
                        default: return null;
                    }
                });
    }

    @Test
    public void searchKeepsTheFirstMatchAndSkipsWhatComesAfterIt() {
        CallableMemberDescriptor root = member();
        CallableMemberDescriptor first = member();
        CallableMemberDescriptor second = member();
        List<CallableMemberDescriptor> tested = new ArrayList<>();
        Ref.ObjectRef<CallableMemberDescriptor> found = new Ref.ObjectRef<>();

        CallableMemberDescriptor result = DFS.dfs(Collections.singletonList(root),
                node -> node == root ? Arrays.asList(first, second) : Collections.emptyList(),
                new FirstMatchCollector(found, candidate -> {
                    tested.add(candidate);
                    return candidate != root;
                }));

        assertSame(first, result);
        assertEquals("the second match and the root are never tested", Collections.singletonList(first), tested);
    }

    @Test
    public void versionsOrderByTheirPartsAndRefuseOutOfRangeOnes() {
        assertTrue(new SemanticVersion(1, 6, 10).compareTo(new SemanticVersion(1, 10, 0)) < 0);
        assertEquals(new SemanticVersion(1, 0, 0), new SemanticVersion(1, 0, 0));
        try {
            new SemanticVersion(1, 256, 0);
            fail("a part above 255 would overflow into the next one");
        } catch (IllegalArgumentException expected) {
            assertEquals("Version components are out of range: 1.256.0", expected.getMessage());
        }
    }
}
