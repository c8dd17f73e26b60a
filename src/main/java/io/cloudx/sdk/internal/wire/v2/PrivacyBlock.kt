/*
 * Holds device identifiers and privacy consent signals and serializes them to a JSON object or
 * string. toJson writes only fields that carry a value: null or blank strings and a null or empty
 * gppSid list are left out, so an all-null block yields {}.
 */
package io.cloudx.sdk.internal.wire.v2

import org.json.JSONArray
import org.json.JSONObject

internal data class PrivacyBlock(
    val deviceIFA: String? = null,
    val deviceIFV: String? = null,
    val androidId: String? = null,
    val installId: String? = null,
    val deviceDNT: Boolean? = null,
    val deviceLMT: Boolean? = null,
    val gdprApplies: Boolean? = null,
    val tcString: String? = null,
    val usPrivacy: String? = null,
    val gpp: String? = null,
    val gppSid: List<Int>? = null
) {
    fun toJson(): JSONObject = JSONObject().apply {
        deviceIFA?.takeIf { it.isNotBlank() }?.let { put("deviceIFA", it) }
        deviceIFV?.takeIf { it.isNotBlank() }?.let { put("deviceIFV", it) }
        androidId?.takeIf { it.isNotBlank() }?.let { put("androidId", it) }
        installId?.takeIf { it.isNotBlank() }?.let { put("installId", it) }
        // Booleans are written whenever they are non-null, so false is still sent.
        deviceDNT?.let { put("deviceDNT", it) }
        deviceLMT?.let { put("deviceLMT", it) }
        gdprApplies?.let { put("gdprApplies", it) }
        tcString?.takeIf { it.isNotBlank() }?.let { put("tcString", it) }
        usPrivacy?.takeIf { it.isNotBlank() }?.let { put("usPrivacy", it) }
        gpp?.takeIf { it.isNotBlank() }?.let { put("gpp", it) }
        // Each SID becomes a JSON number, e.g. [7, 8] gives "gppSid":[7,8].
        gppSid?.takeIf { it.isNotEmpty() }?.let { sids ->
            put("gppSid", JSONArray().apply { sids.forEach { put(it) } })
        }
    }

    fun toJsonString(): String = toJson().toString()
}
