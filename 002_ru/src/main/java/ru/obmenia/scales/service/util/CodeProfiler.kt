/*
 * Times code blocks and keeps each nanosecond duration in a list for its tag. printStatistics logs
 * one millisecond line per tag and then a grand total, and clear empties the lists and restarts
 * initTime.
 */
package ru.obmenia.scales.service.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp

class CodeProfiler {

    var initTime: Long = System.nanoTime()
    private val measurements = mutableMapOf<String, MutableList<Long>>()

    fun <T> measure(tag: String, block: () -> T): T {
        val startTime = System.nanoTime()
        try {
            return block()
        } finally {
            val endTime = System.nanoTime()
            recordMeasurement(tag, endTime - startTime)
        }
    }

    suspend fun <T> measureAsync(tag: String, block: suspend () -> T): Pair<T, Long> {
        return withContext(Dispatchers.Default) {
            val startTime = System.nanoTime()
            // The also call runs on the elapsed Long, so the duration is recorded and also
            // returned next to the block's result.
            block() to (System.nanoTime() - startTime).also {
                recordMeasurement(tag, it)
            }
        }
    }

    private fun recordMeasurement(tag: String, duration: Long) {
        measurements.getOrPut(tag) { mutableListOf() }.add(duration)
    }

    fun printStatistics() {
        measurements.forEach { (tag, values) ->
            val avg = values.average() / 1_000_000.0
            val min = values.minOf { it } / 1_000_000.0
            val max = values.maxOf { it } / 1_000_000.0

            val avgStr = String.format("%.3f", avg)
            val minStr = String.format("%.3f", min)
            val maxStr = String.format("%.3f", max)

            val info = "$tag:    avg=${avgStr}ms,    min=${minStr}ms,    max=${maxStr}ms,    samples=${values.size}"
            // The log level depends on the average in milliseconds: 3500 logs as error, 1500 as
            // warning and 200 as debug.
            if (avg > 3000)
                LoggerApp.error("METRICS", info)
            else if (avg > 1000)
                LoggerApp.warn("METRICS", info)
            else {
                LoggerApp.debug("METRICS", info)
            }

        }
        val sum = measurements.flatMap { it.value }
        // The sum adds every sample from all tags, so it can differ from the wall time elapsed
        // since initTime.
        LoggerApp.debug("METRICS", "=== sum: ${sum.sum().toDouble()/1_000_000}ms;  from init: ${(System.nanoTime() - initTime).toDouble()/1_000_000}ms ===")
    }

    fun clear() {
        measurements.clear()
        initTime = System.nanoTime()
    }
}
