/*
 * Holds a plain list pairing each data class with its encoder. The list is public and not
 * synchronized, so callers add and search entries themselves.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.Encoder;

/**
 * A class for managing available encoders.
 */
public class EncoderRegistry {
  public final List<EncoderEntry<?>> entries = new ArrayList<>();

  /**
   * Pairs a data class with the encoder for it.
   *
   * @param <T> the type of the data, for which the encoder can encode it
   */
  public static final class EncoderEntry<T> {
    public final Class<T> type;
    public final Encoder<T> encoder;

    public EncoderEntry(Class<T> type, Encoder<T> encoder) {
      this.type = type;
      this.encoder = encoder;
    }
  }
}
