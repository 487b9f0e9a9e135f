/*
 * Parcelable.Creator for AndroidVersionCls: the untyped createFromParcel and newArray delegate to
 * typed helpers, which call the Parcel constructor or allocate a null-filled array of the
 * requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.renneza.ganpati.songsmantrasshlokas.template.AndroidVersionCls;

public final class AndroidVersionCreator implements Parcelable.Creator {
    public AndroidVersionCls newAndroidVersion(Parcel in) {
        return new AndroidVersionCls(in);
    }

    public AndroidVersionCls[] newAndroidVersionArray(int size) {
        return new AndroidVersionCls[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newAndroidVersion(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newAndroidVersionArray(size);
    }
}
