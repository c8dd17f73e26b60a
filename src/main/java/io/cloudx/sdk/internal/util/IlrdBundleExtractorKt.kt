/*
 * Reads an ad revenue amount in micros from a Bundle and returns it in whole units. For example,
 * 2_500_000 micros gives 2.5. A missing valueMicros key gives null, and a currency other than USD
 * is only logged, not converted.
 */
@file:JvmName("IlrdBundleExtractorKt")

package io.cloudx.sdk.internal.util

import android.os.Bundle
import io.cloudx.sdk.CloudXLogger

internal fun Bundle.tryExtractIlrdRevenueUsd(logger: CloudXLogger): Double? {
    if (!containsKey("valueMicros")) return null

    val micros = getLong("valueMicros")
    val currency = getString("currencyCode")

    if (!currency.isNullOrBlank() && currency != "USD") {
        logger.w("ILRD currency $currency != USD; using raw micros without conversion")
    }

    return micros.toDouble() / 1_000_000.0
}
