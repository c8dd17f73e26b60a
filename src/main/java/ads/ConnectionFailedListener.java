/*
 * Callback for a failed GoogleApiClient connection that passes the ConnectionResult unchanged to
 * the static X6_2.a and does nothing else.
 */
package ads;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.X6_2;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        X6_2.a(connectionResult);
    }
}
