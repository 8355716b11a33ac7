/*
 * Groups transcoders under string keys and reports which target classes can be reached from a data
 * class. getOrAddTranscoders creates a key's list on first use and records the key in insertion
 * order. findTranscoderTargets walks the keys in that order, so matches under earlier keys come
 * first. Callers register transcoders by adding to the list that getOrAddTranscoders returns.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * A class for managing available {@link ResourceTranscoder}s.
 */
public class TranscoderRegistry {
  /**
   * Records the order in which keys were first requested. Lookups iterate this list instead of the
   * HashMap, whose iteration order is unspecified.
   */
  public final List<String> keys = new ArrayList<>();

  public final Map<String, List<TranscoderEntry<?, ?>>> transcodersByKey = new HashMap<>();

  /**
   * A {@link ResourceTranscoder} wrapper which allows to check and cast
   * a transcoder for a specific types at runtime.
   *
   * @param <T> the type which transcodes to {@code R}
   * @param <R> the type which {@code T} transcodes to
   */
  public static class TranscoderEntry<T, R> {
    public final Class<T> fromClass;
    public final Class<R> toClass;
    public final ResourceTranscoder<T, R> transcoder;

    public TranscoderEntry(
        Class<T> fromClass,
        Class<R> toClass,
        ResourceTranscoder<T, R> transcoder) {
      this.fromClass = fromClass;
      this.toClass = toClass;
      this.transcoder = transcoder;
    }

    public boolean matches(
        Class<?> fromClass,
        Class<?> toClass) {
      // An entry matches when it accepts the requested source type or a supertype of it, and its
      // output is assignable to the wanted target. For example, an entry from Object to String
      // matches a request from Integer to CharSequence.
      return this.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.toClass);
    }
  }

  public final synchronized List<TranscoderEntry<?, ?>> getOrAddTranscoders(String key) {
    // The contains check keeps each key listed once, however often it is requested.
    if (!keys.contains(key)) {
      keys.add(key);
    }
    List<TranscoderEntry<?, ?>> transcoders = transcodersByKey.get(key);
    if (transcoders == null) {
      transcoders = new ArrayList<>();
      transcodersByKey.put(key, transcoders);
    }
    return transcoders;
  }

  /**
   * Returns the distinct target classes of the registered transcoders that can transcode from
   * {@code dataClass} to {@code resourceClass}, in the order of their keys.
   *
   * @param <T> The class of the data.
   * @param <R> The class of the resource.
   * @param dataClass The class of data to transcode from.
   * @param resourceClass The class that the target classes must be assignable to.
   * @return a non-null list of {@link java.lang.Class}s which can be transcoded too from the given
   *     data class.
   */
  public synchronized <T, R> List<Class<R>>
      findTranscoderTargets(
          Class<T> dataClass,
          Class<R> resourceClass) {
    List<Class<R>> result = new ArrayList<>();
    for (String key : keys) {
      List<TranscoderEntry<?, ?>> transcoderEntries = transcodersByKey.get(key);
      if (transcoderEntries == null) {
        continue;
      }

      for (TranscoderEntry<?, ?> transcoderEntry : transcoderEntries) {
        if (transcoderEntry.matches(dataClass, resourceClass)
            && !result.contains(transcoderEntry.toClass)) {
          @SuppressWarnings("unchecked")
          Class<R> toClass = (Class<R>) transcoderEntry.toClass;
          result.add(toClass);
        }
      }
    }
    return result;
  }
}
