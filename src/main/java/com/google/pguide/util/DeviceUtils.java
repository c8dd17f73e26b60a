package com.google.pguide.util;

import android.os.Build;

import java.util.Locale;

/** The phone maker as the permission guide sends it (lower case, "" when unknown). */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
    }
}
