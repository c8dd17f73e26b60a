/*
 * Marks one throwable as suppressed by another: it uses Throwable.addSuppressed on KitKat and
 * later, or when the SDK level is unknown, and the inherited a path below KitKat.
 */
package app.compat

import android.os.Build
import ra.a_2

open class SuppressedExceptionHandler : a_2() {
    final override fun a(cause: Throwable, exception: Throwable) {
        SdkVersion.sdkInt.run {
            when {
                // Older platforms fall back to the base implementation
                this != null && this < Build.VERSION_CODES.KITKAT -> super.a(cause, exception)
                else -> cause.addSuppressed(exception)
            }
        }
    }

    object SdkVersion {
        private const val SDK_INT = "SDK_INT"

        @JvmField
        val sdkInt = try {
            // The level is read by reflection; a failure, a non-Int value or a level of zero or
            // below leaves sdkInt null.
            Class.forName("android.os.Build\$VERSION").getField(SDK_INT).get(null) as? Int
        } catch (e: Throwable) {
            null
        }.takeIf { currentSdk -> currentSdk != null && currentSdk > 0 }
    }
}
