package app.di;

/** One round of a block mix over a state the implementer holds. */
public interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
