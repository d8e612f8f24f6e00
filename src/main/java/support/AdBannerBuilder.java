/*
 * Holds three crash folders that callers set. toList turns a possibly null file array into a list
 * that can be iterated without a null check.
 */
package support;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The crash report folders that are emptied when cached reports are discarded.
 */
public final class AdBannerBuilder {
    public File extra;
    public File reportsDir;
    public File outboxDir;

    /** A listFiles() result as a list; a folder that cannot be read gives an empty list. */
    public static <T> List<T> toList(T[] items) {
        return items == null ? Collections.<T>emptyList() : Arrays.asList(items);
    }
}
