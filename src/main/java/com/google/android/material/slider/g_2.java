/*
 * A Parcelable.Creator shared by several types, where the constructor's number chooses what
 * createFromParcel rebuilds and what newArray allocates. Reads must follow the writing side's
 * order exactly, because a Parcel carries no field names. An unknown number throws in both
 * methods.
 */
package com.google.android.material.slider;

import android.os.Parcel;
import android.os.Parcelable;

import app.ait.AppInformationTable;
import app.spinner.dialog.SpinnerDialogState;
import com.velnevio.mydefaultpname.posters.audio.Assets;
import com.velnevio.mydefaultpname.posters.audio.Posters;

import java.util.ArrayList;

/**
 * The app's shared parcel creator: the index picks the type it rebuilds, each read in the order
 * that type's writeToParcel writes.
 */
public final class g_2 implements Parcelable.Creator {

    private final int type;

    public g_2(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (type) {
            case 21:
                // Java evaluates arguments left to right, so the nested parcelable is read first,
                // then the int, then the two strings.
                return new SpinnerDialogState(in.readParcelable(SpinnerDialogState.class.getClassLoader()),
                        in.readInt(), in.readString(), in.readString());
            case 24:
                // The string is read into a local first because the constructor takes the int
                // before it, while the parcel holds the string first.
                String url = in.readString();
                return new AppInformationTable(in.readInt(), url);
            case 27:
                return readAssets(in);
            case 28:
                // Posters are read as an id, a count, and then that many Assets records written
                // inline, each read by readAssets.
                int presHarvId = in.readInt();
                int count = in.readInt();
                // A negative count would make the ArrayList constructor throw
                // IllegalArgumentException.
                ArrayList<Assets> assets = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    assets.add(readAssets(in));
                }
                return new Posters(presHarvId, assets);
            default:
                throw new IllegalStateException("Unknown parcel type " + type);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (type) {
            case 21:
                return new SpinnerDialogState[size];
            case 24:
                return new AppInformationTable[size];
            case 27:
                return new Assets[size];
            case 28:
                return new Posters[size];
            default:
                throw new IllegalStateException("Unknown parcel type " + type);
        }
    }

    private static Assets readAssets(Parcel in) {
        return new Assets(in.readInt(), in.readString(), in.readString());
    }
}
