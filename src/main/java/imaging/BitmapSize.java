/*
 * A value key: equals and hashCode use both dimensions, so a lookup with one 100 by 50 instance
 * finds an entry stored under another. The hash is 31 * width + height, so 100 by 50 hashes to
 * 3150.
 */
package imaging;

/**
 * Width and height of a bitmap; equal sizes are equal keys, so one bitmap serves each size.
 */
public final class BitmapSize {
    public final int width;
    public final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitmapSize)) {
            return false;
        }
        BitmapSize other = (BitmapSize) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
