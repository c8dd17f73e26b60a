/*
 * Installs a process-wide uncaught-exception handler. When any stack frame's class name contains
 * an ad network SDK package prefix, it caches the crash through CrashTelemetryTracker, then passes
 * control to the previous handler. sendPendingCrash sends cached crashes later, and runCatching
 * swallows the tracker's exceptions.
 */
package io.cloudx.sdk.internal.tracker.crash

import io.cloudx.sdk.internal.AdNetwork
import io.cloudx.sdk.internal.sdkPackagePrefix
import io.cloudx.sdk.internal.telemetry.CrashTelemetryTracker

internal class CrashReportingService(
    private val crashTelemetryTracker: CrashTelemetryTracker
) {
    companion object {
        private val crashPackagePrefixes by lazy {
            AdNetwork.entries.mapNotNull { sdkPackagePrefix(it) }
        }
    }

    private fun isSdkRelatedCrash(throwable: Throwable): Boolean {
        // Matching uses contains rather than startsWith, so a prefix anywhere in the class name
        // counts.
        return throwable.stackTrace.any { element ->
            crashPackagePrefixes.any { element.className.contains(it) }
        }
    }

    fun registerSdkCrashHandler() {
        val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Wrapping an existing SdkCrashHandler would report each crash twice.
        if (currentHandler is SdkCrashHandler) return // Already registered

        Thread.setDefaultUncaughtExceptionHandler(
            SdkCrashHandler(currentHandler) { _, throwable ->
                if (isSdkRelatedCrash(throwable)) {
                    val crashDescription = throwable.message ?: "Unknown error"
                    val crashBody = throwable.stackTraceToString()
                    runCatching {
                        crashTelemetryTracker.cacheCrash(crashDescription, crashBody)
                    }
                }
            }
        )
    }

    fun sendPendingCrash() {
        runCatching { crashTelemetryTracker.sendPendingCrash() }
    }
}
