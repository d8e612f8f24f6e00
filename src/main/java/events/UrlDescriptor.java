/*
 * Holds one stream event message as fields fixed at construction and offers it through the
 * player's metadata entry methods. getMetadata and getRawBytes report no wrapped format, so
 * consumers read the fields directly, and toString gives a one-line summary for logs.
 * writeToParcel writes the five fields in constructor order, so whatever reads them back must take
 * string, string, long, long, then byte array.
 */
package events;

import android.os.Parcel;

import com.google.android.exoplayer2.Format;

import metadata.AitDescriptor;

/**
 * An event message read from a stream: scheme and value, its duration and id, and the payload.
 */
public final class UrlDescriptor implements AitDescriptor {

    public final String schemeIdUri;
    public final String value;
    public final long durationMs;
    public final long id;
    public final byte[] messageData;

    public UrlDescriptor(final String schemeIdUri, final String value, final long durationMs, final long id, final byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
    }

    /**
     * The payload is not decoded as another metadata format here, so there is no wrapped format.
     */
    @Override
    public final Format getMetadata() {
        return null;
    }

    /**
     * Wrapped bytes go with a wrapped format only, so with none this is null too.
     */
    @Override
    public final byte[] getRawBytes() {
        return getMetadata() != null ? messageData : null;
    }

    @Override
    public final String toString() {
        return "EMSG: scheme=" + schemeIdUri + ", id=" + id + ", durationMs=" + durationMs + ", value=" + value;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(schemeIdUri);
        dest.writeString(value);
        dest.writeLong(durationMs);
        dest.writeLong(id);
        dest.writeByteArray(messageData);
    }
}
