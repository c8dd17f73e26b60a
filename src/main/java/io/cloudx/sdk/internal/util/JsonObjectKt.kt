/*
 * Converts between Android Bundles and org.json objects in both directions. Bundle.toJsonObject
 * passes its keys to bundleToJsonObject, which copies supported values, recurses into nested
 * Bundles and hands object arrays and lists to putBundleArray. A value that cannot be represented
 * is logged and dropped, and the rest of the conversion continues. JSONObject.toBundle works the
 * other way: it recurses into nested objects and hands arrays to putJsonArray, which chooses one
 * Bundle array type from the first entry.
 */
@file:JvmName("JsonObjectKt")

package io.cloudx.sdk.internal.util

import android.os.Bundle
import io.cloudx.sdk.internal.CXLogger
import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts this [Bundle] into a new [JSONObject].
 *
 * Nested [Bundle] values are converted recursively.
 * [JSONObject] and [JSONArray] values are passed through as-is.
 */
internal fun Bundle.toJsonObject(): JSONObject =
    bundleToJsonObject(keySet()) { key -> get(key) }



// region Internals

internal fun bundleToJsonObject(
    keys: Set<String>,
    valueForKey: (String) -> Any?,
): JSONObject = JSONObject().apply {
    // Blank keys are skipped, and null values are left out entirely rather than stored as JSON
    // null.
    for (key in keys) {
        if (key.isBlank()) continue

        // A read that throws only loses this key, and the loop moves on to the next one.
        val value = try {
            valueForKey(key)
        } catch (throwable: Throwable) {
            CXLogger.w(
                tag = "Bundle.toJsonObject",
                message = "Skipping key '$key' because value read failed: ${throwable::class.java.name}: ${throwable.message}"
            )
            continue
        }

        // JSONObject.put rejects NaN and infinite numbers, so Double and Float values are checked
        // with isFinite and logged instead of stored. A nested Bundle that converts to an empty
        // object is dropped.
        when (value) {
            null -> Unit

            // Supported primitives (JSONObject.put)
            is String -> put(key, value)
            is Boolean -> put(key, value)
            is Int -> put(key, value)
            is Long -> put(key, value)
            is Double -> value.takeIf { it.isFinite() }?.let { put(key, it) }
                ?: logUnsupportedBundleValue(key = key, value = value)
            is Float -> value.takeIf { it.isFinite() }?.let { put(key, it) }
                ?: logUnsupportedBundleValue(key = key, value = value)

            // Nested JSON
            is JSONObject -> put(key, value)
            is JSONArray -> put(key, value)

            // Nested Bundle
            is Bundle ->
                value
                    .toJsonObject()
                    .takeIf { it.length() > 0 }
                    ?.let { put(key, it) }

            // Any array of supported values
            is Array<*> ->
                putBundleArray(out = this, key = key, values = value.asList())
            is ArrayList<*> ->
                putBundleArray(out = this, key = key, values = value)

            // Primitive arrays
            is BooleanArray -> put(
                key,
                JSONArray().apply {
                    // Boolean, Int and Long arrays are copied directly. An empty one therefore
                    // still yields an empty JSONArray, unlike arrays routed through
                    // putBundleArray.
                    value.forEach { put(it) }
                }
            )
            is IntArray -> put(
                key,
                JSONArray().apply {
                    value.forEach { put(it) }
                }
            )
            is LongArray -> put(
                key,
                JSONArray().apply {
                    value.forEach { put(it) }
                }
            )
            is DoubleArray ->
                putBundleArray(out = this, key = key, values = value.toList())
            is FloatArray ->
                putBundleArray(out = this, key = key, values = value.toList())

            else -> logUnsupportedBundleValue(key = key, value = value)
        }
    }
}

/**
 * Logs the class name of a value that has no JSON mapping. For array entries the key carries the
 * index, as in "prices[2]".
 */
private fun logUnsupportedBundleValue(key: String, value: Any?) {
    CXLogger.w(
        tag = "Bundle.toJsonObject",
        message = "Unsupported type for key '$key': ${value?.javaClass?.name}"
    )
}

/**
 * Builds one JSONArray using the same rules as single values, but accepts only scalars and
 * Bundles, so a nested list or array inside the list is logged as unsupported. For example, Double
 * values [1.0, NaN] store [1.0] and log key[1].
 */
private fun putBundleArray(
    out: JSONObject,
    key: String,
    values: Iterable<*>,
) {
    val arr = JSONArray()

    values.forEachIndexed { index, value ->
        when (value) {
            null -> Unit

            is String -> arr.put(value)
            is Boolean -> arr.put(value)
            is Int -> arr.put(value)
            is Long -> arr.put(value)
            is Double -> value.takeIf { it.isFinite() }?.let { arr.put(it) }
                ?: logUnsupportedBundleValue(key = "$key[$index]", value = value)
            is Float -> value.takeIf { it.isFinite() }?.let { arr.put(it) }
                ?: logUnsupportedBundleValue(key = "$key[$index]", value = value)

            is Bundle ->
                value
                    .toJsonObject()
                    .takeIf { it.length() > 0 }
                    ?.let(arr::put)

            else -> logUnsupportedBundleValue(key = "$key[$index]", value = value)
        }
    }

    // Omit empty arrays
    if (arr.length() > 0) {
        // If every entry was null or rejected, nothing is written, so the key is absent rather
        // than holding [].
        out.put(key, arr)
    }
}

// endregion



/**
 * Convert a [JSONObject] into a [Bundle].
 *
 * Notes:
 * - Only values supported by [Bundle] are kept: String, Boolean, Int, Long, Double, nested JSONObject/Bundle, and arrays.
 * - Unsupported values are ignored and a warning is logged.
 * - In an array whose first entry is a JSONObject, entries of other types are skipped with a warning.
 */
internal fun JSONObject.toBundle(): Bundle {
    val bundle = Bundle()
    for (key in keys()) {
        // opt returns the parsed value as its boxed type, and each branch maps it to the matching
        // typed put. JSONObject.NULL matches no branch and is logged as unsupported.
        when (val value = opt(key)) {
            is String -> bundle.putString(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Double -> bundle.putDouble(key, value)
            is JSONObject -> bundle.putBundle(key, value.toBundle())
            is JSONArray -> putJsonArray(bundle, key, value)
            else -> CXLogger.w("JSONObject.toBundle", "Unsupported type for key '$key': ${value?.javaClass?.name}")
        }
    }
    return bundle
}

private fun putJsonArray(
    bundle: Bundle,
    key: String,
    array: JSONArray,
) {
    // 1) Empty array
    if (array.length() == 0) {
        // An empty JSON array becomes an empty String array, because there is no first entry to
        // choose a type from.
        bundle.putStringArray(key, emptyArray())
        return
    }

    // 2) The first entry decides the array type.
    if (array.opt(0) is JSONObject) {
        // JSONArray<JSONObject>
        val result = ArrayList<Bundle>(array.length())
        // Entries that are not JSONObjects are skipped, so the resulting list can be shorter than
        // the JSON array.
        for (position in 0 until array.length()) {
            val value = array.opt(position)
            if (value is JSONObject) {
                result.add(value.toBundle())
            } else {
                CXLogger.w(
                    "JSONObject.toBundle",
                    "Skipping mixed-type array at key '$key' (entry $position is ${value?.javaClass?.name}, expected JSONObject)"
                )
            }
        }

        bundle.putParcelableArrayList(key, result)
    } else {
        // JSONArray<String>
        val result = Array(array.length()) { position -> array.optString(position) }
        // Every entry becomes its string form through optString, so [1, true] is stored as ["1",
        // "true"] and the number and boolean types are not kept.
        bundle.putStringArray(key, result)
    }
}
