/*
 * Keeps load paths in a public map keyed by engine key, along with a shared placeholder path and
 * an atomic slot holding one key. The class has no lookup logic of its own, so callers read and
 * write these fields directly.
 */
package app.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import androidx.collection.ArrayMap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A cache for keeping track of loaded load paths.
 */
public class LoadPathCache {
  // Placeholder path built only from Object classes and no decoders.
  public static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH =
      new LoadPath<>(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new DecodePath<>(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.emptyList(),
                  new UnitTranscoder<>(),
                  null)),
          null);
  public final ArrayMap<Key, LoadPath<?, ?, ?>> loadPaths =
      new ArrayMap<>();
  /**
   * An AtomicReference lets this single key be read and replaced atomically, without holding the
   * map.
   */
  public final AtomicReference<Key> currentKey = new AtomicReference<>();
}
