/*
 * Data class wrapping a list of bids, with value equality and copy.
 */
package io.cloudx.sdk.internal.bid

data class SeatBid(
    val bids: List<Bid>
)
