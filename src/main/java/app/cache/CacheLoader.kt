/*
 * Wraps one read-only untyped value fixed at construction, which defaults to an empty
 * string-to-string HashMap.
 */
package app.cache

import java.util.HashMap

class CacheLoader {

    val value: Any?

    constructor() {
        value = HashMap<String, String>()
        HashMap<String, String>()
    }

    constructor(value: Any?) {
        this.value = value
    }
}
