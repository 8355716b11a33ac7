package libversion;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/**
 * Factories for library version components.
 */
public class LibraryVersionComponents {

    /**
     * Creates a component for a fixed library version.
     *
     * @param library library to report
     * @param version library version to be used
     * @return a component with version information
     */
    public static Component<?> createStaticComponent(String library, String version) {
        LibraryVersion libraryVersion = new LibraryVersion(library, version);

        Component.Builder<LibraryVersionData> builder = Component.intoSetBuilder(LibraryVersionData.class);
        builder.factory(container -> libraryVersion);
        return builder.build();
    }

    /**
     * Creates a component whose version is read from a {@link Context}.
     *
     * @param libraryName     name of the library to report about
     * @param versionProvider a provider which gets the library version
     * @return a component with version information
     */
    public static Component<?> createContextComponent(String libraryName, VersionNameProvider<Context> versionProvider) {
        Component.Builder<LibraryVersionData> builder = Component.intoSetBuilder(LibraryVersionData.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(new LibraryVersionFactory(libraryName, versionProvider));
        return builder.build();
    }

    /**
     * A version provider. See {@link #createContextComponent(String, VersionNameProvider)}.
     *
     * @param <C> a type of a context which can be used to provide the version
     */
    public interface VersionNameProvider<C> {

        /**
         * @param context context which will be used to provide the version
         * @return version of the specified library
         */
        String provideVersion(C context);
    }
}
