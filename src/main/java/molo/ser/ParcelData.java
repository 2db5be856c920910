/*
 * Parcelable wrapper around a byte array, written as its length followed by the array and read
 * back in that same order through ParcelDataCreator; the bundle field is not written to the
 * parcel.
 */
package molo.ser;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelData implements Parcelable {
	
	public static final Parcelable.Creator CREATOR = new ParcelDataCreator();
	public byte[] data = null;
	public Bundle bundle = new Bundle();
	
	public ParcelData(Parcel parcel){
		data = new byte[parcel.readInt()];
		parcel.readByteArray(data);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(data.length);
		dest.writeByteArray(data);
	}

}
