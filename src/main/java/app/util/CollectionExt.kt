package app.util

/** True when the collection is there and holds at least one element. */
val Collection<*>?.isNotNullOrEmpty: Boolean
    get() = MiscUtils.isNotNullOrEmpty(this)
