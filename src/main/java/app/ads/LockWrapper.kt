/*
 * Delegates LockInterface lock and unlock to a Lock, which is a ReentrantLock by default.
 */
package app.ads

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(val lock: Lock = ReentrantLock()): LockInterface {
    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }
}
