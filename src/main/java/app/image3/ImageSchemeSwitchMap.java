/*
 * Lookup table from each ImageDownloader.Scheme constant's ordinal to a fixed case number, 1 for
 * HTTP through 7 for UNKNOWN, so a switch can branch on stable numbers whatever order the enum
 * declares its constants in.
 */
package app.image3;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

public abstract class ImageSchemeSwitchMap {
    /**
     * Sized to the count of Scheme constants so every ordinal indexes in bounds; a slot never set
     * stays 0, which matches no case. The slot at HTTPS.ordinal() holds 2.
     */
    public static final int[] $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme = new int[ImageDownloader.Scheme.values().length];

    static {
        // Each entry has its own try, so a constant missing from the enum loaded at run time
        // raises NoSuchFieldError that is skipped, leaving only that slot at 0.
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme[ImageDownloader.Scheme.HTTP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme[ImageDownloader.Scheme.HTTPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme[ImageDownloader.Scheme.FILE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme[ImageDownloader.Scheme.CONTENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme[ImageDownloader.Scheme.ASSETS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme[ImageDownloader.Scheme.DRAWABLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nostra13$universalimageloader$core$download$ImageDownloader$Scheme[ImageDownloader.Scheme.UNKNOWN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
