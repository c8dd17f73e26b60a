package fragmentation

/** One fragment transaction waiting in a [TransactionDelegate]'s queue. */
abstract class Action {
    abstract fun run()
}
