package libversion;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;

public final class LibraryVersionFactory implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponents.VersionNameProvider versionProvider;

    public LibraryVersionFactory(String libraryName, LibraryVersionComponents.VersionNameProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override
    public Object create(ComponentContainer injector) {
        Context context = injector.get(Context.class);

        String version = versionProvider.provideVersion(context);

        return new LibraryVersion(libraryName, version);
    }
}
