/*
 * Runs action once, on a java.util.Timer background thread, after time milliseconds. Both start
 * and restart cancel any pending run and schedule a new one. A time of 0 turns the manager off, so
 * that start does nothing.
 */
package ru.obmenia.scales.app

import java.util.Timer
import java.util.TimerTask

import ru.obmenia.scales.common.LoggerApp

class TimerManager {
    private var time_: Long = 7000
    var time: Long
        get() = time_
        set(value) {
            // stop runs before the new value is stored, because stop checks isActive against the
            // old, still non-zero time.
            if (value == 0L)
                stop()
            time_ = value
        }
    private val isActive: Boolean get() = time_ != 0.toLong()

    var action: (() -> Unit)? = null
    private var mTimer: Timer = Timer()
    fun restart() {
        try {
            if (isActive) {
                stop()
                // A cancelled java.util.Timer accepts no new tasks, so each restart needs a fresh
                // one.
                mTimer = Timer()
                LoggerApp.trace("TimerManager","schedule after $time_")
                mTimer.schedule(object : TimerTask() {
                    override fun run() {
                        action?.invoke()
                    }
                }, time_)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun start() {
        try {
            LoggerApp.trace("TimerManager","start time=$time_")
            if (isActive) {
                restart()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    fun stop() {
        if (isActive) {
            try {
                mTimer.cancel()
                LoggerApp.trace("TimerManager","stop")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }
}
