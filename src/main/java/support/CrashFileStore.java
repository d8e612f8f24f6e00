/*
 * Keeps the folder set and deletes lists of files depth first.
 */
package support;

import java.io.File;
import java.util.List;

/**
 * The crash report folders on disk, and the deletion of their contents.
 */
public final class CrashFileStore {
    public AdBannerBuilder files;

    /** Deletes each file, and each folder with everything in it. */
    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are deleted first because File.delete fails on a directory that is not
                // empty.
                deleteFiles(AdBannerBuilder.toList(file.listFiles()));
            }
            file.delete();
        }
    }
}
