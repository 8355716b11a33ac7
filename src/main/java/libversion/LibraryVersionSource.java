package libversion;

import java.util.Set;

/** The library versions registered at run time, beside those known when a report is made. */
public interface LibraryVersionSource {
    Set<LibraryVersionData> libraries();
}
