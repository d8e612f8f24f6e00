/*
 * An immutable pair. The no-argument constructor gives the identity transform: no rotation and no
 * flip.
 */
package app.exif;

/**
 * The rotation and horizontal flip that an image's EXIF orientation asks for.
 */
public final class ExifTransform {

    public final int rotation;
    public final boolean flip;

    public ExifTransform() {
        this(0, false);
    }

    public ExifTransform(int rotation, boolean flip) {
        this.rotation = rotation;
        this.flip = flip;
    }
}
