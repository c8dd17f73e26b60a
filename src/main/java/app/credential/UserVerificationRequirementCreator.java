/*
 * Parcelable.Creator that rebuilds a UserVerificationRequirement from the single string stored in
 * a parcel and supplies typed arrays for it.
 */
package app.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.UserVerificationRequirement;

public final class UserVerificationRequirementCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads one string from the current parcel position. The value must be a name that
        // fromString accepts.
        String readString = parcel.readString();
        try {
            // An unknown value is rethrown unchecked, since createFromParcel cannot declare the
            // checked UnsupportedUserVerificationRequirementException.
            return UserVerificationRequirement.fromString(readString);
        } catch (UserVerificationRequirement.UnsupportedUserVerificationRequirementException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a UserVerificationRequirement array rather than an Object[], so the elements
        // keep their type.
        return new UserVerificationRequirement[size];
    }
}
