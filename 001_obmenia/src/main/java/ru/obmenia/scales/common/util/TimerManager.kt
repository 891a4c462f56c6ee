/*
 * Runs a single delayed action: after `time` milliseconds (7000 by default) it invokes action on a
 * background scope. restart cancels any pending job and schedules a new one, while start does so
 * only when nothing is counting down. A time of 0 disables scheduling. The lock serializes
 * restart, stop and cleanup.
 */
package ru.obmenia.scales.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class TimerManager {
    private var job: Job? = null
    private val lock = ReentrantLock()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    var action: (suspend () -> Unit)? = null

    private val isRunning = AtomicBoolean(false)
    private val currentTime = AtomicLong(7000)

    fun restart() {
        lock.withLock {
            job?.cancel()
            // A null action or zero time leaves the timer stopped after the cancel.
            if (action == null || currentTime.get() == 0L) return

            job = scope.launch {
                isRunning.set(true)

                try {
                    // The delay is read when the coroutine starts, so later changes to time apply
                    // only from the next restart.
                    delay(currentTime.get())
                    action?.invoke()
                } finally {
                    lock.withLock {
                        if (job === coroutineContext[Job]) isRunning.set(false)
                    }
                }
            }
        }
    }

    fun stop()  = lock.withLock {
        job?.cancel()
        isRunning.set(false)
    }

    fun start() {
        if (currentTime.get() == 0L) return
        if (!isRunning.get()) {
            restart()
        }
    }

    var time: Long
        get() = currentTime.get()
        set(value) {
            currentTime.set(value)

            // Any non-zero value takes effect only at the next start or restart, and never
            // reschedules a running countdown.
            if (value == 0L) {
                stop()
            }
        }

    fun cleanup() = lock.withLock {
        action = null
        // A cancelled scope cannot run new jobs, so the manager is not reusable after this.
        scope.cancel()
    }

    fun isTimerRunning() = isRunning.get()
}
