package io.cloudx.sdk.internal.bid

import io.cloudx.sdk.CloudXLogger
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs

private const val MIN_FLOORS_KEY = "minFloors"
private const val MIN_FLOOR_KEY = "minFloor"

/**
 * Coerces a single [java.lang.Number]/[String]-like value into a finite, non-negative
 * floor price. A NaN/Infinity/negative floor is nonsense, so all three are rejected.
 */
private fun coerceFloor(value: Any): Double? {
    // Strings are trimmed before parsing, so " 1.5 " becomes 1.5; other types give null.
    val candidate = when (value) {
        is Number -> value.toDouble()
        is String -> value.trim().toDoubleOrNull()
        else -> null
    }
    // NaN and +Infinity fail `<= Double.MAX_VALUE`; `>= 0` rejects negative floors,
    // including -Infinity.
    return candidate?.takeIf { it <= Double.MAX_VALUE && it >= 0 }
}

/**
 * Coerces a value into a finite, non-negative floor list, or `null`. Used for the
 * `minFloors` key. A [String] is interpreted as a JSON array (e.g. `"[1.2, 3.4]"`).
 * Every element must be a valid floor; a missing or malformed element discards the
 * whole list. Non-collection, non-string values yield `null`.
 */
private fun coerceFloors(value: Any): List<Double>? {
    // Primitive arrays need their own branches because they are not Array<*> or Iterable<*>.
    val raw: List<Any?> = when (value) {
        is Iterable<*> -> value.toList()
        is Array<*> -> value.toList()
        is DoubleArray -> value.toList()
        is FloatArray -> value.toList()
        is IntArray -> value.toList()
        is LongArray -> value.toList()
        is String -> {
            val text = value.trim()
            if (text.isEmpty()) return null
            // Any parse failure, including a JSON object instead of an array, returns null instead
            // of throwing.
            runCatching { JSONArray(text).let { array -> List(array.length()) { array.get(it) } } }
                .getOrNull() ?: return null
        }
        else -> return null
    }
    // An empty list is rejected so an empty floors array is never sent.
    if (raw.isEmpty()) return null
    // All-or-nothing: one null or invalid element, e.g. [1.0, -2.0], discards the whole list.
    val floors = raw.map { element -> if (element == null) return null else coerceFloor(element) ?: return null }
    return floors
}

/** Converts a [Map] into a [JSONObject], dropping entries with non-string keys or unsupported values. */
private fun coerceJsonObject(map: Map<*, *>, path: String, logger: CloudXLogger): JSONObject? {
    val result = JSONObject()
    // Entries whose values coerce to null are skipped silently here; coerceJsonValue already
    // logged why.
    map.forEach { (rawKey, rawValue) ->
        val key = rawKey as? String
        if (key == null) {
            logger.w("Dropped $path entry with non-string key: $rawKey")
            return@forEach
        }
        coerceJsonValue(rawValue, "$path.$key", logger)?.let { result.put(key, it) }
    }
    // An object left empty after dropping entries becomes null, so the parent drops it too.
    return if (result.length() == 0) null else result
}

/** Converts items into a [JSONArray]; the whole array is discarded if any element is unsupported. */
private fun coerceJsonArray(items: Iterable<*>, path: String, logger: CloudXLogger): JSONArray? {
    val result = JSONArray()
    // Unlike objects, arrays are not pruned: dropping one element would shift the indices of the
    // rest.
    items.forEachIndexed { index, item ->
        val coerced = coerceJsonValue(item, "$path[$index]", logger)
        if (coerced == null) {
            logger.w("Discarding $path: element at index $index is unsupported")
            return null
        }
        result.put(coerced)
    }
    return if (result.length() == 0) null else result
}

/**
 * Coerces a free-form [value] at [path] into a value [JSONObject] accepts,
 * or `null` if it cannot be represented.
 */
private fun coerceJsonValue(value: Any?, path: String, logger: CloudXLogger): Any? {
    when (value) {
        null -> return null
        is String, is Number, is Boolean -> {
            // Check for non-finite values that JSONObject would reject
            if (value is Double && !(abs(value) <= Double.MAX_VALUE)) {
                logger.w("Dropped $path: non-finite Double ($value) not permitted in JSON")
                return null
            }
            if (value is Float && !(abs(value) <= Float.MAX_VALUE)) {
                logger.w("Dropped $path: non-finite Float ($value) not permitted in JSON")
                return null
            }
            return value
        }
        is Map<*, *> -> return coerceJsonObject(value, path, logger)
        is Iterable<*> -> return coerceJsonArray(value, path, logger)
        is Array<*> -> return coerceJsonArray(value.asList(), path, logger)
        is DoubleArray -> return coerceJsonArray(value.asList(), path, logger)
        is FloatArray -> return coerceJsonArray(value.asList(), path, logger)
        is IntArray -> return coerceJsonArray(value.asList(), path, logger)
        is LongArray -> return coerceJsonArray(value.asList(), path, logger)
        else -> {
            // Types with no natural JSON representation (enums, POJOs, opaque objects) are
            // dropped rather than coerced to their toString()/name().
            logger.w("Dropped $path of unsupported type ${value::class.java.simpleName}")
            return null
        }
    }
}

/**
 * Coerce a single pub-supplied `local_extra_parameters` entry into a JSON-compatible value.
 *
 * - [MIN_FLOORS_KEY]: strict floor-list coercion; `null` if any element is invalid.
 * - [MIN_FLOOR_KEY]: strict finite, non-negative floor coercion.
 * - Other keys: JSON representation. Non-finite floats and unsupported types are dropped.
 */
fun coercePubBidRequestExtra(key: String, value: Any, logger: CloudXLogger): Any? = when (key) {
    // Non-null floors stay Doubles; .also only logs and passes the value through unchanged.
    MIN_FLOOR_KEY -> coerceFloor(value).also { if (it == null) logger.w("Dropped invalid minFloor value: $value") }
    // The list is wrapped in a JSONArray so it serialises as an array, not a string.
    MIN_FLOORS_KEY -> coerceFloors(value)?.let { JSONArray(it) }.also { if (it == null) logger.w("Dropped invalid minFloors value: $value") }
    else -> coerceJsonValue(value, "local_extra_parameters.$key", logger)
}

/**
 * Values are put as given and are expected to be already coerced; empty maps yield null so no
 * empty object is sent.
 */
fun Map<String, Any?>.toPubBidRequestExtrasJson(): JSONObject? {
    if (isEmpty()) return null
    val json = JSONObject()
    forEach { (key, value) -> json.put(key, value) }
    return json
}
