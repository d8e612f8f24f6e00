/*
 * Holds the declared version set and the run-time registry side by side; both are stored as given,
 * with raw Set types.
 */
package lf;

import java.util.Set;

/**
 * Publishes the versions of the libraries in use: those declared as components and those
 * registered at run time.
 */
public final class VersionPublisher {

    public final Set versions;

    public final VersionRegistry registry;

    public VersionPublisher(Set versions, VersionRegistry registry) {
        this.versions = versions;
        this.registry = registry;
    }
}
