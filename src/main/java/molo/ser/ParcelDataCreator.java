/*
 * Creator behind ParcelData.CREATOR that rebuilds instances from a parcel and allocates typed
 * arrays of them.
 */
package molo.ser;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelDataCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new ParcelData(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ParcelData[size];
	}

}
