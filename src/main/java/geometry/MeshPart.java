/*
 * The arrays are stored by reference, not copied, so changing them after construction changes the
 * part. For example, a part with 4 vertices has 12 position floats and 8 texture floats.
 */
package geometry;

/**
 * One part of a projection mesh: its texture type, the vertex positions (three floats each), the
 * texture coordinates (two floats each) and the draw mode flags.
 */
public final class MeshPart {

    public final int type;

    public final float[] positions;

    public final float[] texCoords;

    public final int mode;

    public MeshPart(int type, float[] positions, float[] texCoords, int mode) {
        this.type = type;
        this.positions = positions;
        this.texCoords = texCoords;
        this.mode = mode;
    }
}
