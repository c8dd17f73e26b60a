/*
 * Turns a ConfigRequest into a JSON string with org.json, handing nested blocks to their own
 * converters.
 */
package io.cloudx.sdk.internal.config

import io.cloudx.sdk.internal.initialization.toJsonObject
import org.json.JSONArray
import org.json.JSONObject

fun ConfigRequest.toJson(): String {
    val adaptersArray = JSONArray().apply {
        adapterMetadata.forEach { put(it.toJsonObject()) }
    }
    return JSONObject().apply {
        put("id", id)
        put("sdk", sdk.toJson())
        put("privacy", privacy.toJson())
        // When forceTestMode is null, the key is left out.
        forceTestMode?.let { put("forceTestMode", it) }
        // "adapters" is always present and is an empty array when there is no metadata.
        put("adapters", adaptersArray)
    }.toString()
}
