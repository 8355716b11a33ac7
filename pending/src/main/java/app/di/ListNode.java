/*
 * A singly linked node; its constructor stores nothing, so value and next both start null.
 */
package app.di;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ListNode {
    @NullableDecl public ListNode next;
    @NullableDecl public Object value;

    public ListNode(androidx.navigation.fragment.b_2 source) {
    }
}
