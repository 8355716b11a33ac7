/*
 * Keeps resource encoders in registration order and returns the first one whose registered type
 * accepts the requested class. Callers modify the public entries list directly; only getEncoder
 * synchronizes on the registry.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

/**
 * A class for managing available encoders.
 */
public class ResourceEncoderRegistry {
  public final List<ResourceEncoderEntry<?>> entries = new ArrayList<>();

  /**
   * Returns the first available {@link ResourceEncoder} capable of encoding  data of give class.
   *
   * @param <Z> The type of the data that needs to be encoded.
   * @param type The type of the data that needs to be encoded.
   * @return A {@link ResourceEncoder} capable of encoding the requested data type
   *     or {@code null} if no such encoder exists.
   */
  public synchronized <Z> ResourceEncoder<Z> getEncoder(Class<Z> type) {
    int size = entries.size();
    // Order decides ties. If an entry for Object comes before one for String, a request for String
    // gets the Object encoder, because the first assignable entry wins.
    for (int i = 0; i < size; i++) {
      ResourceEncoderEntry<?> entry = entries.get(i);
      if (entry.type.isAssignableFrom(type)) {
        @SuppressWarnings("unchecked")
        ResourceEncoder<Z> result = (ResourceEncoder<Z>) entry.encoder;
        return result;
      }
    }
    // Null means no registered type equals the requested type or is a supertype of it.
    return null;
  }

  /**
   * Encoder wrapper which allows to check and cast a resource encoder for a specific type
   * at runtime.
   *
   * @param <Z> the type of the resource for which the encoder can encode it
   */
  public static final class ResourceEncoderEntry<Z> {
    public final Class<Z> type;
    public final ResourceEncoder<Z> encoder;

    public ResourceEncoderEntry(Class<Z> type, ResourceEncoder<Z> encoder) {
      this.type = type;
      this.encoder = encoder;
    }
  }
}
