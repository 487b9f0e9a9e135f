/*
 * Implements the raw Parcelable.Creator, so the overrides return Object while the typed helpers
 * give callers VersionCls directly.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.renneza.ganpati.songsmantrasshlokas.template.VersionCls;

/**
 * Parcelable creator whose overrides delegate to typed helpers. newArray returns an array whose
 * runtime type is VersionCls[].
 */
public final class VersionClsCreator implements Parcelable.Creator {
    public VersionCls newVersion(Parcel in) {
        return new VersionCls(in);
    }

    public VersionCls[] newVersionArray(int size) {
        return new VersionCls[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Each call builds a new instance through the VersionCls(Parcel) constructor, which does
        // all the reading.
        return newVersion(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newVersionArray(size);
    }
}
