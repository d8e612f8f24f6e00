/*
 * Defines the parcelable entry type that AitResult collects; an entry that wraps other metadata
 * exposes its format and raw bytes.
 */
package metadata;

import android.os.Parcelable;

import com.google.android.exoplayer2.Format;

/**
 * One entry of an AitResult. An entry that wraps metadata of another format gives that format and
 * the wrapped bytes; the others give null for both.
 */
public interface AitDescriptor extends Parcelable {
    Format getMetadata();

    byte[] getRawBytes();
}
