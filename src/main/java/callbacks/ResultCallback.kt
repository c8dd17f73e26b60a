package callbacks

/** Hears the result of a task once it is done. */
fun interface ResultCallback<T, R> {
    fun onResult(result: T): R
}
