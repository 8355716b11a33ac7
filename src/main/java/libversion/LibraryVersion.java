/*
 * Holds an immutable pair of library name and version string, both required to be non-null, and
 * gives value equality, hashing and text form to the LibraryVersionData contract.
 */
package libversion;

import java.util.Objects;

import javax.annotation.Nonnull;

public final class LibraryVersion extends LibraryVersionData {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    // A null argument throws NullPointerException with this message, so every constructed instance
    // has non-null fields.
    Objects.requireNonNull(libraryName, "Null libraryName");
    this.libraryName = libraryName;
    Objects.requireNonNull(version, "Null version");
    this.version = version;
  }

  @Override
  @Nonnull
  public String libraryName() {
    return libraryName;
  }

  @Override
  @Nonnull
  public String version() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any LibraryVersionData implementation and compares through its accessors, not only
    // instances of this class.
    if (o instanceof LibraryVersionData) {
      LibraryVersionData that = (LibraryVersionData) o;
      return (libraryName.equals(that.libraryName()))
           && (version.equals(that.version()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Multiplies by 1000003 before XORing in each field, so equal name and version always give
    // equal hashes, matching equals.
    h$ *= 1000003;
    h$ ^= libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "LibraryVersion{"
         + "libraryName=" + libraryName + ", "
         + "version=" + version
        + "}";
  }
}
