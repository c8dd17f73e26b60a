package app.filelock

import app.io.LockFile
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock

class FileLockHolder(filename: String, isExclusive: Boolean) {
    val lock: ReentrantLock

    init {
        val existingLock: ReentrantLock = synchronized(Companion.registryKey) {
            val registry = Companion.locks
            val existing = registry[filename]
            val lockInstance = existing ?: run {
                val newLock = ReentrantLock()
                registry[filename] = newLock
                newLock
            }
            lockInstance
        }
        this.lock = existingLock
    }

    val file = if (isExclusive) LockFile(filename) else null

    class LockRegistryKey

    companion object {
        val registryKey = LockRegistryKey()
        val locks = LinkedHashMap<String, ReentrantLock>()
    }
}
