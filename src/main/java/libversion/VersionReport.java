/*
 * Produces a space-separated "name/version" description of library versions. The set given at
 * construction is formatted once. The source's libraries are formatted again on each describe call
 * and appended.
 */
package libversion;

import java.util.Iterator;
import java.util.Set;

/** @see LibraryVersionData */
public class VersionReport implements Describable {
    public final String description;
    public final LibraryVersionSource source;

    public VersionReport(Set<LibraryVersionData> libraryVersions, LibraryVersionSource source) {
        this.description = formatLibraries(libraryVersions);
        this.source = source;
    }

    public static String formatLibraries(Set<LibraryVersionData> libraryVersions) {
        StringBuilder str = new StringBuilder();
        for (Iterator<LibraryVersionData> iterator = libraryVersions.iterator(); iterator.hasNext();) {
            LibraryVersionData data = iterator.next();
            str.append(data.libraryName()).append('/').append(data.version());

            // Adds a separator only between entries, so {a/1, b/2} yields "a/1 b/2" and an empty
            // set yields ""; the order follows the set's iterator.
            if (iterator.hasNext()) {
                str.append(' ');
            }
        }

        return str.toString();
    }

    @Override
    public String describe() {
        // Returning early avoids a trailing space when the source currently has no libraries.
        if (source.libraries().isEmpty()) {
            return description;
        }

        return description + " " + formatLibraries(source.libraries());
    }
}
