// Stand-in for Play services (com.google.android.gms.common.ConnectionResult): not served here. Only the type the
// app's connection-failure listener passes on; no members are called.
package com.google.android.gms.common;

public class ConnectionResult {
}
