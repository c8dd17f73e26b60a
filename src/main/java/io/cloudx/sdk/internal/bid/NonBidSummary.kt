package io.cloudx.sdk.internal.bid

/**
 * Codes with no entry here, including 9, fall to "Unknown"; the numeric code is still printed
 * beside the name, so no information is lost.
 */
private fun nbrReasonName(code: Int): String = when (code) {
    0 -> "UnknownError"
    1 -> "TechnicalError"
    2 -> "InvalidRequest"
    3 -> "KnownWebSpider"
    4 -> "SuspectedNonHumanTraffic"
    5 -> "ProxyIP"
    6 -> "UnsupportedDevice"
    7 -> "BlockedPublisher"
    8 -> "UnmatchedUser"
    10 -> "DailyReaderCapMet"
    11 -> "DailyDomainCapMet"
    else -> "Unknown"
}

/**
 * Unlisted status codes map to "Unknown"; callers always print the raw code next to the name.
 */
private fun nonBidReasonName(code: Int): String = when (code) {
    0 -> "NoBid"
    103 -> "BidderUnreachable"
    100 -> "Error"
    101 -> "Timeout"
    300 -> "Rejected"
    301 -> "BelowFloor"
    303 -> "CategoryMappingInvalid"
    304 -> "BelowDealFloor"
    351 -> "CreativeSizeNotAllowed"
    352 -> "CreativeNotSecure"
    else -> "Unknown"
}

/**
 * Human-readable summary of an auction outcome delivered via [BidResponse.nbr] and/or
 * [BidResponse.seatNonBids]. Uses the `nbr` code name (e.g., `DailyReaderCapMet`) when
 * present, and expands each seat non-bid status code to its name. Returns `null` when
 * there is nothing worth surfacing.
 */
fun BidResponse.nonBidSummary(): String? =
    nonBidSummary(nbr, seatNonBids)

/**
 * Returns null only when nbr is null and no seat reports any non-bid; a seat with an empty list
 * adds nothing.
 */
fun nonBidSummary(nbr: Int?, seatNonBids: List<SeatNonBid>): String? {
    val parts = mutableListOf<String>()
    if (nbr != null) {
        parts += "NBR: $nbr (${nbrReasonName(nbr)})"
    }
    if (seatNonBids.isNotEmpty()) {
        val details = seatNonBids.flatMap { seat ->
            seat.nonBids.map { bid ->
                "${seat.seat ?: "unknown"}=${nonBidReasonName(bid.statusCode)} (${bid.statusCode}) for ${bid.impId ?: "unknown"}"
            }
        }
        // Seats can exist with empty nonBids lists, so a non-empty seatNonBids may still yield no
        // details.
        if (details.isNotEmpty()) {
            parts += "Seat non-bids: ${details.joinToString(", ")}"
        }
    }
    // Example: nbr 10 with one Timeout gives "NBR: 10 (DailyReaderCapMet). Seat non-bids:
    // a=Timeout (101) for i1".
    return parts.joinToString(". ").ifEmpty { null }
}
