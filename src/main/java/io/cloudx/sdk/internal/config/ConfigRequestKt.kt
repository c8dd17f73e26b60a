/*
 * Builds the config request from SDK metadata, device identifiers and consent signals supplied by
 * injected providers, with most providers defaulting to shared instances. Four lookups run
 * concurrently inside coroutineScope, so if one throws, the others are cancelled and the error
 * propagates to the caller. Their results are then merged with Android ID and privacy service
 * reads into a PrivacyBlock, which is wrapped with the session id and adapter metadata.
 */
package io.cloudx.sdk.internal.config

import android.content.Context
import io.cloudx.sdk.internal.advertisingid.AdvertisingIdProvider
import io.cloudx.sdk.internal.appsetid.AppSetIdProvider
import io.cloudx.sdk.internal.deviceinfo.AndroidIdProvider
import io.cloudx.sdk.internal.initialization.AdapterMetadataResolver
import io.cloudx.sdk.internal.privacy.PrivacyService
import io.cloudx.sdk.internal.state.InstallIdProvider
import io.cloudx.sdk.internal.wire.v2.PrivacyBlock
import io.cloudx.sdk.internal.wire.v2.SDKBlockProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * privacyService has no default and follows defaulted parameters, so callers normally pass it by
 * name.
 */
@Suppress("LongParameterList")
suspend fun createConfigRequest(
    context: Context,
    sessionId: String,
    forceTestMode: Boolean? = null,
    pluginVersion: String? = null,
    sdkVersion: String = "4.2.0",
    sdkBlockProvider: SDKBlockProvider = SDKBlockProvider(context, sdkVersion, pluginVersion),
    advertisingIdProvider: AdvertisingIdProvider = AdvertisingIdProvider.instance(context),
    androidIdProvider: AndroidIdProvider = AndroidIdProvider.instance(context),
    appSetIdProvider: AppSetIdProvider = AppSetIdProvider.instance(context),
    installIdProvider: InstallIdProvider = InstallIdProvider.instance(context),
    privacyService: PrivacyService,
    adapterMetadataResolver: AdapterMetadataResolver = AdapterMetadataResolver.getInstance(),
): ConfigRequest = coroutineScope {
    // All four jobs start before any await, so the awaits below wait for the slowest job rather
    // than adding up the times.
    val sdkBlockJob = async { sdkBlockProvider.create() }

    val advertisingIdJob = async { advertisingIdProvider.getAdvertisingId() }
    val appSetIdJob = async { appSetIdProvider.getAppSetId() }
    val installIdJob = async { installIdProvider.getInstallId() }

    val sdkBlock = sdkBlockJob.await()
    val advertisingIdInfo = advertisingIdJob.await()
    val appSetId = appSetIdJob.await()
    val installId = installIdJob.await()

    // A null or blank app set id and a blank Android ID become null here; installId is passed
    // through unchanged.
    val privacy = PrivacyBlock(
        atts = advertisingIdInfo.advertisingId,
        appSetId = appSetId.takeIf { !it.isNullOrBlank() },
        androidId = androidIdProvider.getAndroidId().takeIf { it.isNotBlank() },
        installId = installId,

        lmt = advertisingIdInfo.isLimitAdTrackingEnabled,
        coppa = advertisingIdInfo.isLimitAdTrackingEnabled,

        gdprApplies = privacyService.gdprApplies(),
        tcfV2 = privacyService.tcString(), // TCF string.
        usPrivacyStringV1 = privacyService.resolveUsPrivacyString(),
        gpp = privacyService.gppString(),
        gppSid = privacyService.gppSid(),
    )

    // Adapter metadata is resolved only after every identifier lookup has finished.
    ConfigRequest(
        id = sessionId,
        sdk = sdkBlock,
        privacy = privacy,
        adapterMetadata = adapterMetadataResolver.resolve(),
        forceTestMode = forceTestMode
    )
}
