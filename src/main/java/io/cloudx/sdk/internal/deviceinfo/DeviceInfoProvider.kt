/*
 * Assembles one DeviceInfo snapshot from build properties, app resources, the default locale,
 * display density and mobile carrier data. Carrier data is read from the persisted store first,
 * and only when nothing is stored is it resolved live and saved. The snapshot is computed on the
 * first read of deviceInfo and then reused by that instance.
 */
package io.cloudx.sdk.internal.deviceinfo

import android.content.Context
import io.cloudx.sdk.R
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.buildinfo.BuildInfoProvider
import io.cloudx.sdk.internal.util.ContextSingleton
import java.util.Locale

internal class DeviceInfoProvider(
  private val appContext: Context,
  private val buildInfo: BuildInfoProvider,
  private val carrierProvider: MobileCarrierProvider = MobileCarrierProvider.instance(appContext),
) {

  companion object {
    /**
     * The factory passes only a context and a new BuildInfoProvider, so the carrier provider falls
     * back to its default, MobileCarrierProvider.instance.
     */
    private val singleton = ContextSingleton { context ->
      DeviceInfoProvider(
        context,
        BuildInfoProvider()
      )
    }

    fun instance(context: Context): DeviceInfoProvider {
      return singleton.get(context)
    }
  }

  private val logger = CXLogger.forComponent("DeviceInfoProvider")

  /**
   * Lazily computed [DeviceInfo].
   *
   * Mobile carrier fields come from [MobileCarrierProvider]'s persisted snapshot
   * ([MobileCarrierProvider.persistedOrNull]); when there is none, they are resolved and
   * persisted via [MobileCarrierProvider.resolveAndPersist].
   */
  val deviceInfo: DeviceInfo by lazy {
    // Kotlin's default lazy mode is synchronized, so concurrent first reads still run
    // computeDeviceInfo only once.
    return@lazy computeDeviceInfo()
  }

  private fun computeDeviceInfo(): DeviceInfo {
    val persisted = carrierProvider.persistedOrNull()
    // A stored snapshot wins over a fresh read, so later carrier changes are not picked up here.
    val carrierData = persisted ?: carrierProvider.resolveAndPersist()

    val manufacturer: String = buildInfo.getManufacturer()
    val model: String = buildInfo.getModel()
    val hardware: String = buildInfo.getHardware()
    val isTablet: Boolean = appContext.resources.getBoolean(R.bool.isTablet)
    val os: String = "android"
    val osVersion: String = buildInfo.getVersionRelease()
    val androidSdk: Int = buildInfo.getSdkInt()
    // ua holds a language tag such as "en-US", not a browser user-agent string.
    val uaString: String = Locale.getDefault().toLanguageTag()
    val deviceScale: Float = appContext.resources.displayMetrics.density

    return DeviceInfo(
      manufacturer = manufacturer,
      model = model,
      hardware = hardware,
      isTablet = isTablet,
      os = os,
      osv = osVersion,
      sdk = androidSdk,
      ua = uaString,
      carrier = carrierData.carrier,
      mccmnc = carrierData.mccmnc,
      density = deviceScale,
    )
  }
}
