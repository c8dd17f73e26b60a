// Stand-in for Play services location (com.google.android.gms.location.ActivityTransition): not served here. Only
// the two fields the app's merged comparator reads: a (activity type) and b (transition type).
package com.google.android.gms.location;

public class ActivityTransition {
    public int a;
    public int b;
}
