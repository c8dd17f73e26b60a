package io.cloudx.sdk.internal.ads

import io.cloudx.sdk.internal.bid.Bid

/**
 * Container class for encapsulating parameters required for an adapter operation.
 *
 * This class is used to pass necessary information such as the ad unit ID, bid, revenue,
 * auction ID, and auction payload to an adapter.
 *
 * @property adUnitId ID of the ad unit.
 * @property bid The [Bid] object representing the bid.
 * @property revenue The revenue value associated with the bid.
 * @property auctionId The identifier of the auction.
 * @property auctionPayload The payload of the auction response to be used by the adapter.
 * @property arbiterAuctionPayload The optional arbiter auction payload to be used by the adapter.
 */
internal data class AdapterParams(
    val adUnitId: String,
    val bid: Bid,
    val revenue: Double,
    val auctionId: String,
    val auctionPayload: String,
    val arbiterAuctionPayload: String?,
)
