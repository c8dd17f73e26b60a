/*
 * Decides whether the app runs on an emulator by comparing device properties against fixed names.
 * The no-argument isVirtualDevice reads the values from android.os.Build and passes them to the
 * overload that takes strings. That overload checks them in order and returns true at the first
 * match.
 */
package io.cloudx.sdk.internal.buildinfo

import android.os.Build

object VirtualDeviceDetector {

    /**
     * Implementation without any dependencies on Android Build class.
     */
    internal fun isVirtualDevice(
        fingerprint: String,
        model: String,
        manufacturer: String,
        brand: String,
        device: String,
        product: String,
        hardware: String
    ): Boolean {

        // Fingerprint
        if (fingerprint.equals("generic", ignoreCase = true)) {
            return true
        }
        // Each check compares the whole value, ignoring case, so a value that merely contains one
        // of these names does not match.
        if (fingerprint.equals("unknown", ignoreCase = true)) {
            return true
        }

        // Model
        if (model.equals("google_sdk", ignoreCase = true)) {
            return true
        }
        if (model.equals("Emulator", ignoreCase = true)) {
            return true
        }
        if (model.equals("Android SDK built for", ignoreCase = true)) {
            return true
        }
        if (model.equals("sdk_gphone", ignoreCase = true)) {
            return true
        }

        // Manufacturer
        if (manufacturer.equals("Genymotion", ignoreCase = true)) {
            return true
        }

        // Brand and device
        if (brand.equals("generic", ignoreCase = true) && device.equals("generic", ignoreCase = true)) {
            // Reached only when brand and device both equal generic; either one alone is not
            // enough.
            return true
        }

        // Product
        if (product.equals("google_sdk", ignoreCase = true) || product.equals("sdk_gphone", ignoreCase = true)) {
            return true
        }

        // Hardware
        if (hardware.equals("goldfish", ignoreCase = true) || hardware.equals("ranchu", ignoreCase = true)) {
            return true
        }

        // No property matched any listed name, so the device is not reported as virtual.
        return false
    }

    /**
     * Supplies the current device's Build values to the overload above, which itself needs no
     * Build access.
     */
    fun isVirtualDevice(): Boolean {

        return isVirtualDevice(
            fingerprint = Build.FINGERPRINT,
            model = Build.MODEL,
            manufacturer = Build.MANUFACTURER,
            brand = Build.BRAND,
            device = Build.DEVICE,
            product = Build.PRODUCT,
            hardware = Build.HARDWARE
        )
    }
}
