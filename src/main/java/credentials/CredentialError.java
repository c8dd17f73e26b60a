package credentials;

import androidx.credentials.exceptions.domerrors.DomError;

public final class CredentialError extends DomError {

    /** Type 2 selects the security error type; any other value the encoding error type. */
    public CredentialError(int type) {
        super(type == 2 ? "androidx.credentials.TYPE_SECURITY_ERROR" : "androidx.credentials.TYPE_ENCODING_ERROR");
    }

    public CredentialError(String str) {
        super(str);
    }
}
