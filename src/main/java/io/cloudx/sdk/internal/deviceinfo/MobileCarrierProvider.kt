package io.cloudx.sdk.internal.deviceinfo

import android.content.Context
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.state.DeviceIdStore
import io.cloudx.sdk.internal.util.ContextSingleton
import io.cloudx.sdk.internal.util.ThreadUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Resolves and caches the cellular carrier identity from the Android [TelephonyManager].
 *
 * The snapshot is persisted to [DeviceIdStore] under the `mobile_carrier` and `mccmnc` keys, so
 * later reads can use [persistedOrNull]. Empty / unavailable values are persisted as empty strings.
 */
internal class MobileCarrierProvider(
  private val context: Context,
  private val store: DeviceIdStore = DeviceIdStore.instance(context),
  private val scope: CoroutineScope = ThreadUtils.createIOScope("MobileCarrierProvider"),
) {

  companion object {
    private const val KEY_MOBILE_CARRIER: String = "mobile_carrier"
    private const val KEY_MCCMNC: String = "mccmnc"

    private val singleton = ContextSingleton { context ->
      MobileCarrierProvider(context)
    }

    fun instance(context: Context): MobileCarrierProvider {
      return singleton.get(context)
    }
  }

  private val logger: CloudXLogger = CXLogger.forComponent("MobileCarrierProvider")

  private val lock = Any()

  @Volatile
  private var resolved: MobileCarrierData? = null

  /**
   * Returns the persisted snapshot, or null when no carrier value has been persisted yet.
   *
   * A missing or null value is reported as an empty string.
   */
  fun persistedOrNull(): MobileCarrierData? {
    // The carrier key alone decides presence, so a snapshot whose carrier is an empty string still
    // counts as persisted and is never re-resolved.
    if (!store.contains(KEY_MOBILE_CARRIER)) return null
    return MobileCarrierData(
      carrier = store.getString(KEY_MOBILE_CARRIER) ?: "",
      mccmnc = store.getString(KEY_MCCMNC) ?: "",
    )
  }

  /**
   * Resolves the carrier identity by reading from [TelephonyManager], persists the snapshot to
   * [DeviceIdStore], and caches the in-memory result.
   *
   * A second call returns the cached snapshot without re-querying `TelephonyManager`.
   */
  fun resolveAndPersist(): MobileCarrierData {
    synchronized(lock) {
      // Only the first successful call in this process queries TelephonyManager; later calls,
      // including from warmUp, return this snapshot even if the network has changed.
      resolved?.let { return it }

      // A failure to obtain the service degrades to empty carrier and mccmnc instead of
      // propagating.
      val telephonyManager: TelephonyManager? = try {
        ContextCompat.getSystemService(context, TelephonyManager::class.java)
      } catch (e: Exception) {
        logger.w("Failed to get TelephonyManager", e)
        null
      }

      val carrier: String = telephonyManager?.networkOperatorName.orEmpty()
      val operator: String? = telephonyManager?.simOperator
      // simOperator is MCC (always 3 digits) followed by MNC (2 or 3), so "310260" becomes
      // "310-260" and "23415" becomes "234-15"; anything shorter than 5 characters yields an empty
      // string.
      val mccmnc: String = if (operator != null && operator.length >= 5) {
        operator.substring(0, 3) + "-" + operator.substring(3)
      } else {
        ""
      }

      // Both keys are written on every resolve, so a later persistedOrNull sees a matching carrier
      // and mccmnc pair.
      store.putString(KEY_MOBILE_CARRIER, carrier)
      store.putString(KEY_MCCMNC, mccmnc)

      val data = MobileCarrierData(carrier = carrier, mccmnc = mccmnc)
      resolved = data
      return data
    }
  }

  /**
   * Fire-and-forget: schedules [resolveAndPersist] on the IO scope.
   */
  fun warmUp() {
    scope.launch {
      resolveAndPersist()
    }
  }
}
