package app.library;

import android.content.Context;

import f7.z_2;

public final class LibraryVersionComponent implements f7.e {
    public final LibraryVersionRegistrar.VersionSource contextVersionSource;
    public final String libraryName;

    /**
     * Looks up Context from the container and asks the source for the version again on every call.
     */
    @Override
    public final Object b(z_2 container) {
        Context applicationContext = container.a(Context.class);
        return new LibraryVersion(this.libraryName, this.contextVersionSource.getVersion(applicationContext));
    }

    public LibraryVersionComponent(String libraryName, LibraryVersionRegistrar.VersionSource contextVersionSource) {
        this.libraryName = libraryName;
        this.contextVersionSource = contextVersionSource;
    }
}
