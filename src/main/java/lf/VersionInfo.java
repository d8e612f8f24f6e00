/*
 * Immutable pair of a library name and its version string, both stored as given, nulls included.
 */
package lf;

/**
 * The name and version of one library in use, as the version publisher reports it.
 */
public final class VersionInfo {

    public final String libraryName;

    public final String version;

    public VersionInfo(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }
}
