// Stand-in for Play services FIDO (com.google.android.gms.fido.fido2.api.common.UserVerificationRequirement):
// the three WebAuthn values and fromString, the member the app's parcel creator calls.
package com.google.android.gms.fido.fido2.api.common;

public enum UserVerificationRequirement {
    USER_VERIFICATION_REQUIRED("required"),
    USER_VERIFICATION_PREFERRED("preferred"),
    USER_VERIFICATION_DISCOURAGED("discouraged");

    private final String value;

    UserVerificationRequirement(String value) {
        this.value = value;
    }

    public static UserVerificationRequirement fromString(String value) throws UnsupportedUserVerificationRequirementException {
        for (UserVerificationRequirement requirement : values()) {
            if (requirement.value.equals(value)) {
                return requirement;
            }
        }
        throw new UnsupportedUserVerificationRequirementException(value);
    }

    @Override
    public String toString() {
        return value;
    }

    public static class UnsupportedUserVerificationRequirementException extends Exception {
        public UnsupportedUserVerificationRequirementException(String value) {
            super("User verification requirement " + value + " not supported");
        }
    }
}
