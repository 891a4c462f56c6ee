/*
 * Fires a stored suspend action once, after a delay of time milliseconds (7000 by default), on a
 * private background scope. restart replaces any pending run, while start does so only when no run
 * is flagged as running. Setting time to 0 stops the timer and blocks new runs.
 */
package ru.obmenia.scales.common.util

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimerManager() {
    private var job: Job? = null
    private val lock = ReentrantLock()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val isRunning = AtomicBoolean(false)

    private val currentTime = AtomicLong(7000)
    var time: Long
        get() = currentTime.get()
        set(value) {
            currentTime.set(value)
            if (value == 0L) {
                stop()
            }
        }

    var action: (suspend () -> Unit)? = null

    fun restart() {
        lock.withLock {
            job?.cancel()
            if (action == null || currentTime.get() == 0L) return

            // job is assigned while the lock is held, so the finally block below, which takes the
            // same lock, always compares against this assignment.
            job = scope.launch {
                try {
                    isRunning.set(true)
                    delay(currentTime.get())
                    action?.invoke()
                } finally {
                    lock.withLock {
                        // Only the current job clears the flag. An older job cancelled by restart
                        // finishes later and must not mark the newer run as stopped.
                        if (job === coroutineContext[Job]) isRunning.set(false)
                    }
                }
            }
        }
    }

    fun stop() {
        lock.withLock {
            job?.cancel()
            isRunning.set(false)
        }
    }

    fun start() {
        if (currentTime.get() == 0L) return
        if (!isRunning.get()) {
            restart()
        }
    }

    fun cleanup() {
        lock.withLock {
            action = null
            // Cancelling the scope also cancels any pending run.
            scope.cancel()
        }
    }

    fun isTimerRunning(): Boolean {
        return isRunning.get()
    }
}
