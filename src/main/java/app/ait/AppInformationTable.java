/*
 * Immutable value holding one application's control code and resolved URL, as produced by
 * AitParser's section decoding. It carries no format and no raw bytes, and it is parcelled as the
 * URL followed by the code.
 */
package app.ait;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.slider.g_2;

import com.google.android.exoplayer2.Format;

import metadata.AitDescriptor;

/**
 * An AIT descriptor.
 */
public final class AppInformationTable implements AitDescriptor {

    public final int controlCode;
    public final String url;

    public AppInformationTable(final int controlCode, final String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final Format getMetadata() {
        return null;
    }

    @Override
    public final byte[] getRawBytes() {
        return null;
    }

    @Override
    public final String toString() {
        return "Ait(controlCode=" + controlCode + ",url=" + url + ")";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // The URL is written before the control code, so any reader of this parcel must take the
        // string before the int.
        dest.writeString(url);
        dest.writeInt(controlCode);
    }

    public static final Parcelable.Creator<AppInformationTable> CREATOR = new g_2(24);
}
