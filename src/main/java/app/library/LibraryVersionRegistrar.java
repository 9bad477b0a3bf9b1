/*
 * Builds component registrations that each contribute one LibraryVersionInfo to the container's
 * set of them, either with a fixed version or with one derived from the Context when the container
 * creates it.
 */
package app.library;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public final class LibraryVersionRegistrar {
    public interface VersionSource<T> {
        String getVersion(Context t);
    }

    public static Component<?> ofVersion(String libraryName, String version) {
        // Built eagerly, so a null name or version throws here at registration, and the factory
        // below hands back this one instance each time.
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        Component.Builder<LibraryVersionInfo> builder = Component.intoSetBuilder(LibraryVersionInfo.class);
        builder.factory(container -> libraryVersion);
        return builder.build();
    }

    public static Component<?> ofContextVersion(String libraryName, VersionSource<Context> contextVersionSource) {
        Component.Builder<LibraryVersionInfo> builder = Component.intoSetBuilder(LibraryVersionInfo.class);
        // Declares the Context dependency that LibraryVersionComponent.create reads from the container.
        builder.add(Dependency.required(Context.class));
        builder.factory(new LibraryVersionComponent(libraryName, contextVersionSource));
        return builder.build();
    }
}
