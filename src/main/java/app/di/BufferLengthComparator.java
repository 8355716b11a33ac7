package app.di;

import java.util.Comparator;

/** Orders buffers from shortest to longest. */
public final class BufferLengthComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] a, byte[] b) {
        return a.length - b.length;
    }
}
