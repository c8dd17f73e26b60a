/*
 * File-private holder of a nullable round id and line item id.
 */
package io.cloudx.sdk.internal.bid

private data class Participant(
    val roundId: String?,
    val lineItemId: String?
)
