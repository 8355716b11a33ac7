/*
 * Builds a LibraryVersion each time the component container asks for one. It fetches the Context
 * dependency that createContextComponent declares as required, asks the stored provider for the
 * version, and pairs the result with the fixed library name.
 */
package libversion;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionFactory implements ComponentFactory<LibraryVersionData> {
    public final String libraryName;
    public final LibraryVersionComponents.VersionNameProvider versionProvider;

    public LibraryVersionFactory(String libraryName, LibraryVersionComponents.VersionNameProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override
    public LibraryVersionData create(ComponentContainer injector) {
        Context context = injector.get(Context.class);

        // The provider is held as a raw type and cast here; a null version makes the
        // LibraryVersion constructor throw.
        String version = ((LibraryVersionComponents.VersionNameProvider<Context>) versionProvider).provideVersion(context);

        return new LibraryVersion(libraryName, version);
    }
}
