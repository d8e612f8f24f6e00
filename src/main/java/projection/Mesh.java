/*
 * Immutable holder of the MeshPart array that makes up one projection mesh.
 */
package projection;

import geometry.MeshPart;

/**
 * One mesh of a spherical video projection, made of the parts that are drawn for it.
 */
public final class Mesh {

    public final MeshPart[] parts;

    public Mesh(MeshPart[] parts) {
        this.parts = parts;
    }
}
