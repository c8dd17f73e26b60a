// Stand-in for Play services (com.google.android.gms.common.api.GoogleApiClient): not served here. Only the listener
// interface the app implements; no client is built.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
