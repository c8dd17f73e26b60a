package app.support

/** Something that makes a value when asked, such as the initializer behind a lazy field. */
fun interface ValueProducer {
    fun produce(): Any?
}
