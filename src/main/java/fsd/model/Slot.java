/*
 * Immutable holder of one int position set at construction.
 */
package fsd.model;

public class Slot {
    public final int position;

    public Slot(int position, int ignored) {
        this.position = position;
    }
}
