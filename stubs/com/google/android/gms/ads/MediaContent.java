// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): not served here. Loads answer on the main thread with a plain ad.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public class MediaContent {
    public boolean hasVideoContent() { return false; }

    public float getAspectRatio() { return 1.91f; }

    public Drawable getMainImage() { return null; }
}
