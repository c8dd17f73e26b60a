package io.cloudx.sdk.internal.config

/**
 * Returns `true` when arbiter behaviour should be active for the supplied [adUnit].
 *
 * Logic:
 * - [Config.AdUnit.arbiterEnabled] must be `true`.
 * - [Config.arbiterEndpointUrl] must be non-null and not blank.
 *
 * Usage: `config.isArbiterEnabledFor(adUnit)`
 */
internal fun Config.isArbiterEnabledFor(adUnit: Config.AdUnit): Boolean =
    adUnit.arbiterEnabled && !arbiterEndpointUrl.isNullOrBlank()
