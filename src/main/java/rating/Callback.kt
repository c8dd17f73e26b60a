package rating

/** Answer of a rate-us request: true when the user chose to rate. */
abstract class Callback<T> {
    open fun onResult(result: T) {}
}
