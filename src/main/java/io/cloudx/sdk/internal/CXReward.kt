/*
 * Holds a reward amount and label as an immutable CloudXReward data value.
 */
package io.cloudx.sdk.internal

import io.cloudx.sdk.CloudXReward

data class CXReward(
    override val amount: Int,
    override val label: String
) : CloudXReward {

    companion object {
        const val DEFAULT_AMOUNT = 0
        const val DEFAULT_LABEL = ""
    }
}
