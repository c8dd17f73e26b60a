/*
 * Fetches a class's static INSTANCE field by reflection, which is where a Kotlin object keeps its
 * singleton. load sorts the result into three cases. On success it returns the instance. If the
 * class is missing, it logs at debug level and returns null. On any other failure, it logs an
 * error, sends telemetry if a tracker is given, and returns null.
 */
package io.cloudx.sdk.internal.initialization

import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.telemetry.TelemetryError
import io.cloudx.sdk.internal.telemetry.TelemetryMetric
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toFailure
import io.cloudx.sdk.internal.util.toSuccess

/**
 * Loads Kotlin singletons by conventional class name.
 *
 * Use this for adapter plugin objects that are discovered from a stable naming contract,
 * such as `<NetworkName>MetadataProvider`.
 */
internal object AdapterObjectLoader {

    fun load(className: String, logger: CloudXLogger, tracker: MetricsTelemetryTracker? = null): Any? {
        // The return inside onSuccess leaves load with the instance; the elvis log runs only when
        // loadInstance gave null, that is, when the class is missing.
        return loadInstance(className)
            ?.onSuccess { return it }
            ?.onFailure {
                logger.e("Adapter object ${it.message}: $className", it.cause)
                if (tracker != null) {
                    tracker.track(discoveryFailure(className, it.message, it.cause?.toString()))
                }
                return null
            }
            ?: logger.d("Adapter object not found: $className")

        return null
    }

    private fun loadInstance(className: String): CXResult<Any>? {
        return try {
            val clazz = Class.forName(className)
            // get(null) reads a static field; a field holding null counts as a failure rather than
            // a missing adapter.
            val instance = clazz.getField("INSTANCE").get(null) ?: return CloudXErrorCode.INTERNAL_ERROR.toFailure("null INSTANCE")
            instance.toSuccess()
        } catch (_: ClassNotFoundException) {
            // Convention-based discovery intentionally skips missing optional adapter plugins.
            null
        } catch (e: LinkageError) {
            // Catching LinkageError covers class init and linking errors, which are Errors and so
            // would pass the Exception catch below.
            CloudXErrorCode.INTERNAL_ERROR.toFailure("link failure", e)
        } catch (e: NoSuchFieldException) {
            CloudXErrorCode.INTERNAL_ERROR.toFailure("missing INSTANCE field", e)
        } catch (e: Exception) {
            CloudXErrorCode.INTERNAL_ERROR.toFailure("unexpected failure", e)
        }
    }

    /**
     * Every discovery failure carries INTERNAL_ERROR's code; only the reason and cause text
     * differ.
     */
    private fun discoveryFailure(className: String, reason: String?, details: String?): TelemetryMetric.AdapterDiscoveryFailure =
        TelemetryMetric.AdapterDiscoveryFailure(
            className = className,
            error = TelemetryError(
                code = CloudXErrorCode.INTERNAL_ERROR.code,
                reason = reason,
                details = details,
            ),
        )
}
