/*
 * Lets Android rebuild VideoModelClass objects from a Parcel by passing the parcel to the
 * VideoModelClass parcel constructor, and allocates the typed array the framework fills when it
 * unpacks a list of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.renneza.ganpati.songsmantrasshlokas.template.VideoModelClass;

/**
 * Parcelable creator whose overrides delegate to typed helpers. newArray returns an array whose
 * runtime type is VideoModelClass[].
 */
public final class VideoModelClassCreator implements Parcelable.Creator {
    public VideoModelClass newVideoModel(Parcel in) {
        return new VideoModelClass(in);
    }

    public VideoModelClass[] newVideoModelArray(int size) {
        // Every slot starts null; the caller fills them in.
        return new VideoModelClass[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newVideoModel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newVideoModelArray(size);
    }
}
