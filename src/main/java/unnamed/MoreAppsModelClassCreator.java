/*
 * Implements the raw Parcelable.Creator, so the overrides return Object while the typed helpers
 * give callers MoreAppsModelClass directly.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.renneza.ganpati.songsmantrasshlokas.template.MoreAppsModelClass;

/**
 * Parcelable creator whose overrides delegate to typed helpers. newArray returns an array whose
 * runtime type is MoreAppsModelClass[].
 */
public final class MoreAppsModelClassCreator implements Parcelable.Creator {
    public MoreAppsModelClass newMoreAppsModel(Parcel in) {
        return new MoreAppsModelClass(in);
    }

    public MoreAppsModelClass[] newMoreAppsModelArray(int size) {
        return new MoreAppsModelClass[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Each call builds a new instance through the MoreAppsModelClass(Parcel) constructor,
        // which does all the reading.
        return newMoreAppsModel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // Elements are all null; the caller fills them.
        return newMoreAppsModelArray(size);
    }
}
