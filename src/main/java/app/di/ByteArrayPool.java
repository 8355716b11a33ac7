/*
 * Recycles byte arrays to cut allocations. Returned arrays are kept twice, in return order for
 * eviction and in SIZE_COMPARATOR order for lookup, with currentSize tracking their total length
 * against a 4096-byte cap. Both methods lock the pool.
 */
package app.di;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ByteArrayPool {
    public static final Comparator<byte[]> SIZE_COMPARATOR = new BufferLengthComparator();

    public final List<byte[]> unusedBuffers = new ArrayList<>();
    public final List<byte[]> bufferBySize = new ArrayList<>(64);
    /**
     * Caps both the length of any single pooled array and the total held; longer arrays are never
     * kept.
     */
    public final int sizeLimit;
    public int currentSize = 0;

    public ByteArrayPool() {
        this.sizeLimit = 4096;
    }

    /**
     * Takes the first pooled array at least i long: with lengths [100, 500, 2000], a request for
     * 300 gets the 500-byte one. When nothing fits, a fresh array is allocated and is not counted.
     */
    public final synchronized byte[] getBuffer(int i) {
        byte[] bArr;
        for (int i2 = 0; i2 < this.bufferBySize.size(); i2++) {
            bArr = this.bufferBySize.get(i2);
            if (bArr.length >= i) {
                this.currentSize -= bArr.length;
                this.bufferBySize.remove(i2);
                this.unusedBuffers.remove(bArr);
                return bArr;
            }
        }
        return new byte[i];
    }

    public final void returnBuffer(byte[] bArr) {
        int binarySearch;
        synchronized (this) {
            if (bArr != null) {
                byte[] bArr2 = bArr;
                if (bArr2.length <= this.sizeLimit) {
                    this.unusedBuffers.add(bArr2);
                    binarySearch = Collections.binarySearch(this.bufferBySize, bArr2, SIZE_COMPARATOR);
                    if (binarySearch < 0) {
                        // A miss returns -(insertion point) - 1, so -2 becomes index 1 and the
                        // list stays sorted.
                        binarySearch = (-binarySearch) - 1;
                    }
                    this.bufferBySize.add(binarySearch, bArr2);
                    this.currentSize += bArr2.length;
                    // evict the oldest buffers until the pool is within its limit
                    synchronized (this) {
                        while (true) {
                            if (this.currentSize <= this.sizeLimit) {
                                return;
                            }
                            byte[] bArr3 = this.unusedBuffers.remove(0);
                            this.bufferBySize.remove(bArr3);
                            this.currentSize -= bArr3.length;
                        }
                    }
                }
            }
        }
    }
}
