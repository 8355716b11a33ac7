package libversion;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/**
 * Internal representation of a library version together with its name.
 */
@AutoValue
public abstract class LibraryVersionData {

    @Nonnull
    public abstract String libraryName();

    @Nonnull
    public abstract String version();

}
