/*
 * Append-only growable array of long values with bounds-checked reads. Capacity starts at 32 and
 * doubles when full, so the 33rd add copies the values into a 64-slot array.
 */
package app.di;


import java.util.Arrays;

public final class LongArrayQueue {
    public int size;
    public long[] timestamps = new long[32];

    public final void add(long timestamp) {
        int currentSize = size;
        long[] store = timestamps;
        if (currentSize == store.length) {
            timestamps = Arrays.copyOf(store, currentSize << 1);
        }
        timestamps[size] = timestamp;
        size++;
    }

    public final long get(int index) {
        int local = index;
        // Checked against size rather than capacity, so unused slots past size cannot be read.
        if (local < 0 || local >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + local + ", size is " + size);
        }
        return timestamps[local];
    }
}
