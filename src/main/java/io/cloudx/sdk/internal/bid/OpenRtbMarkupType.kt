/*
 * Pairs markup kinds with integer codes; from gives null for null or unlisted codes.
 */
package io.cloudx.sdk.internal.bid

enum class OpenRtbMarkupType(val value: Int) {
    Banner(1),
    Video(2),
    Audio(3),
    Native(4);

    companion object {
        fun from(value: Int?): OpenRtbMarkupType? {
            return entries.find { it.value == value }
        }
    }
}
