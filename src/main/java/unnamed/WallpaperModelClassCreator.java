/*
 * Lets Android rebuild WallpaperModelClass objects from a Parcel by passing the parcel to the
 * WallpaperModelClass parcel constructor, and allocates the typed array the framework fills when
 * it unpacks a list of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.renneza.ganpati.songsmantrasshlokas.template.WallpaperModelClass;

/**
 * Parcelable creator whose overrides delegate to typed helpers. newArray returns an array whose
 * runtime type is WallpaperModelClass[].
 */
public final class WallpaperModelClassCreator implements Parcelable.Creator {
    public WallpaperModelClass newWallpaperModel(Parcel in) {
        return new WallpaperModelClass(in);
    }

    public WallpaperModelClass[] newWallpaperModelArray(int size) {
        // Every slot starts null; the caller fills them in.
        return new WallpaperModelClass[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newWallpaperModel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newWallpaperModelArray(size);
    }
}
