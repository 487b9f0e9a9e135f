/*
 * Parcelable.Creator for AudioModelClass: the untyped createFromParcel and newArray delegate to
 * typed helpers, which call the Parcel constructor or allocate a null-filled array of the given
 * size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.renneza.ganpati.songsmantrasshlokas.template.AudioModelClass;

public final class AudioModelCreator implements Parcelable.Creator {
    public AudioModelClass newAudioModel(Parcel in) {
        return new AudioModelClass(in);
    }

    public AudioModelClass[] newAudioModelArray(int size) {
        return new AudioModelClass[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newAudioModel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newAudioModelArray(size);
    }
}
