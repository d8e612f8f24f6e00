package metadata;

import android.os.Parcelable;

import media.AitMetadata;

/**
 * One entry of an AitResult. An entry that wraps metadata of another format gives that format and
 * the wrapped bytes; the others give null for both.
 */
public interface AitDescriptor extends Parcelable {
    AitMetadata getMetadata();

    byte[] getRawBytes();
}
