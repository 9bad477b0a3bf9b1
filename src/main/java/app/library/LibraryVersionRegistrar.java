package app.library;

import android.content.Context;

import f7.m_2;

public final class LibraryVersionRegistrar {
    public interface VersionSource<T> {
        String getVersion(Context t);
    }

    /**
     * The version is fixed here, so this component declares no dependencies.
     */
    public static f7.b_2<?> ofVersion(String libraryName, String version) {
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        f7.b_2.a_2 builder = f7.b_2.a(LibraryVersionInfo.class);
        builder.e = 1;
        builder.f = new f7.a_2(libraryVersion);
        return builder.b();
    }

    public static f7.b_2<?> ofContextVersion(String libraryName, VersionSource<Context> contextVersionSource) {
        f7.b_2.a_2 builder = f7.b_2.a(LibraryVersionInfo.class);
        builder.e = 1;
        // Declares the Context dependency that LibraryVersionComponent.b reads from the container.
        builder.a(m_2.a(Context.class));
        builder.f = new LibraryVersionComponent(libraryName, contextVersionSource);
        return builder.b();
    }
}
