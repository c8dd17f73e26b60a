/*
 * Rebuilds an ErrorCode from a parcel by reading one int and scanning ErrorCode.values() for the
 * constant with that code. An int that matches no constant yields OTHER_ERROR. newArray returns an
 * ErrorCode array of the requested size.
 */
package fido;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ErrorCode;

public final class ErrorCodeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readInt = parcel.readInt();
        for (ErrorCode fileProgress : ErrorCode.values()) {
            if (readInt == fileProgress.code) {
                return fileProgress;
            }
        }
        return ErrorCode.OTHER_ERROR;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ErrorCode[size];
    }
}
