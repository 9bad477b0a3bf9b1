/*
 * Component factory that, on every create call, fetches the Context from the container, asks the
 * stored VersionSource for a version and pairs it with the fixed library name in a new
 * LibraryVersion.
 */
package app.library;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory<LibraryVersionInfo> {
    public final LibraryVersionRegistrar.VersionSource contextVersionSource;
    public final String libraryName;

    @Override
    public final LibraryVersion create(ComponentContainer container) {
        Context applicationContext = container.get(Context.class);
        // A null version from the source makes the LibraryVersion constructor throw during
        // resolution.
        return new LibraryVersion(this.libraryName, this.contextVersionSource.getVersion(applicationContext));
    }

    public LibraryVersionComponent(String libraryName, LibraryVersionRegistrar.VersionSource contextVersionSource) {
        this.libraryName = libraryName;
        this.contextVersionSource = contextVersionSource;
    }
}
