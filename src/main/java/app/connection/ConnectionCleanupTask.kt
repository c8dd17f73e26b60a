package app.connection

import eb.b_2
import app.connection.g_2
import app.connection.k_2

class ConnectionCleanupTask(
    val pool: k_2,
    taskName: String,
) : gb.a_2(taskName, true) {
    override fun a(): Long {
        val now = System.nanoTime()
        var longestIdleDurationNs = Long.MIN_VALUE
        var longestIdleConnection: g_2? = null
        var inUseConnectionCount = 0
        var idleConnectionCount = 0

        // Find either a connection to evict, or the time that the next eviction is due.
        for (connection in pool.d) {
            synchronized(connection) {
                // If the connection is in use, keep searching.
                if (pool.b(connection, now) > 0) {
                    inUseConnectionCount++
                } else {
                    idleConnectionCount++

                    // Track the connection that has been idle the longest.
                    val idleDurationNs = now - connection.q
                    if (idleDurationNs > longestIdleDurationNs) {
                        longestIdleDurationNs = idleDurationNs
                        longestIdleConnection = connection
                    }
                }
            }
        }
        when {
            longestIdleDurationNs >= pool.a || idleConnectionCount > 5 -> {
                // We've found a connection to evict. Remove it from the list, then close it below (outside
                // of the synchronized block).
                val     toClose = longestIdleConnection!!
                synchronized(toClose) {
                    if (toClose.p.isNotEmpty()) return 0L
                    if (toClose.q + longestIdleDurationNs != now) return 0L
                    toClose.j = true
                    pool.d.remove(longestIdleConnection)
                }

                b_2.d(toClose.d!!)

                // No connections left: cancel pending cleanup.
                if (pool.d.isEmpty()) {
                    pool.b.a()
                }
                return 0L
            }
            idleConnectionCount > 0 -> {
                // A connection will be ready to evict soon.
                return pool.a - longestIdleDurationNs
            }
            inUseConnectionCount > 0 -> {
                // All connections are in use. It'll be at least the keep alive duration 'til we run again.
                return pool.a
            }
            else -> {
                // No connections, idle or in use.
                return -1L
            }
        }
    }
}
