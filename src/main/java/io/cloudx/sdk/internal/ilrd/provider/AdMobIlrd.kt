/*
 * Turns revenue data handed to report() into IlrdProviderEvent values and publishes them on a
 * shared flow. subscribe() sets a volatile flag. report() checks that flag and the scope, then
 * launches a coroutine that builds the event and emits it. unsubscribe() clears the flag and
 * cancels the scope, so report() returns false from then on. The flow keeps no replay, so a
 * collector sees only events emitted after it starts collecting.
 */
package io.cloudx.sdk.internal.ilrd.provider

import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.CloudXRevenueData
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.common.service.TimeProviderService
import io.cloudx.sdk.internal.ilrd.model.IlrdProviderEvent
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.internal.util.toSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * AdMob ILRD provider that emits revenue events.
 */
internal class AdMobIlrd(
    private val scope: CoroutineScope = ThreadUtils.createIOScope("AdMobIlrd"),
    private val timeProvider: TimeProviderService = TimeProviderService()
) : IlrdProvider {

    companion object {

        private val logger: CloudXLogger = CXLogger.forComponent("AdMobIlrd")
        private fun String?.nullIfBlank(): String? = if (isNullOrBlank()) null else this
        private fun String.startsWithIgnoreCase(prefix: String): Boolean = startsWith(prefix, ignoreCase = true)

        /**
         * Converts AdMob raw ad format to AdType
         */
        internal fun String.toAdType(): AdType? {
            // The first matching prefix wins, so the order of branches matters:
            // "rewarded_interstitial" starts with "reward" and maps to Rewarded, while
            // "interstitial" maps to Interstitial.
            return when {
                startsWithIgnoreCase("app_open") ||
                        startsWithIgnoreCase("appopen") -> AdType.AppOpen

                startsWithIgnoreCase("inter") -> AdType.Interstitial
                startsWithIgnoreCase("reward") -> AdType.Rewarded
                startsWithIgnoreCase("banner") -> AdType.Banner.Standard
                startsWithIgnoreCase("mrec") -> AdType.Banner.MREC
                startsWithIgnoreCase("native") -> AdType.Native

                else -> {
                    // The raw string is still kept in rawAdFormat, so only the parsed type is
                    // lost.
                    logger.w("Unknown AdMob ad format: $this")
                    null
                }
            }
        }
    }

    @Volatile
    private var subscribed: Boolean = false

    /**
     * Emissions are not dropped: 64 events can wait for slow collectors, and past that, emit
     * suspends the launched coroutine until there is room.
     */
    private val _events = MutableSharedFlow<IlrdProviderEvent>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    override val events: SharedFlow<IlrdProviderEvent> by lazy {
        _events.asSharedFlow()
    }

    override val platform: IlrdProvider.Platform = IlrdProvider.Platform.AdMob

    /**
     * Revenue is scaled down by a million, so 2_500_000 becomes 2.5. Blank strings become null,
     * and id is always null. The timestamp is taken when the coroutine runs, not when report() is
     * called.
     */
    private fun createModel(data: CloudXRevenueData): IlrdProviderEvent {
        // Blanking first means an empty format yields a null type without logging a warning.
        val rawAdFormat = data.adFormat.nullIfBlank()
        return IlrdProviderEvent(
            timestamp = timeProvider.currentTime(),
            platform = data.platform.name,
            revenue = data.revenue / 1_000_000.0,
            currencyCode = data.currencyCode.nullIfBlank(),
            precision = data.precision?.name,
            countryCode = data.countryCode.nullIfBlank(),
            networkName = data.networkName.nullIfBlank(),
            adUnitId = data.adUnitId.nullIfBlank(),
            thirdPartyAdPlacementId = data.thirdPartyAdPlacementId.nullIfBlank(),
            rawAdFormat = rawAdFormat,
            adFormat = rawAdFormat?.toAdType(),
            creativeId = data.creativeId.nullIfBlank(),
            networkPlacement = data.networkPlacement.nullIfBlank(),
            userSegment = data.userSegment.nullIfBlank(),
            id = null
        )
    }

    /**
     * Returning true means only that emission was scheduled; the event may still be lost if the
     * scope is cancelled before it runs.
     */
    fun report(data: CloudXRevenueData): Boolean {
        if (subscribed && scope.isActive) {
            scope.launch {
                _events.emit(createModel(data))
            }
            return true
        }
        return false
    }

    override fun subscribe(): CXResult<Unit> {
        subscribed = true
        return Unit.toSuccess()
    }

    override fun unsubscribe(): CXResult<Unit> {
        subscribed = false
        // Cancelling also drops any emissions that are still pending or suspended on a full
        // buffer.
        scope.cancel()
        return Unit.toSuccess()
    }

}
