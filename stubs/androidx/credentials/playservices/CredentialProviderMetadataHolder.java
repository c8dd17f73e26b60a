// Stand-in for credentials-play-services-auth's metadata holder: an empty service whose manifest entry names the
// Credential Manager provider (CredentialProviderPlayServicesImpl stand-in).
package androidx.credentials.playservices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class CredentialProviderMetadataHolder extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
