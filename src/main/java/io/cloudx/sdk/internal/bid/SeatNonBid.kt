package io.cloudx.sdk.internal.bid

/**
 * Non-bids reported for a single seat.
 */
data class SeatNonBid(
    val seat: String?,
    val nonBids: List<NonBid>
)
