/*
 * Times named processes in milliseconds and prints them as an indented tree. start records a start
 * time and pushes the name onto a stack whose size gives the nesting depth. end records the end
 * time and pops the name. toString walks the start events in the order they happened.
 */
package ru.obmenia.scales.service.main.backup.handlers

import java.util.Date

/**
 * Сбор метрик длительности процессов
 */
class Metrics {
    private val metricsStarted: MutableMap<String, Long> = mutableMapOf()
    private val metricsEnded: MutableMap<String, Long> = mutableMapOf()
    private val processStack = mutableListOf<String>()
    private val processEvents = mutableListOf<Triple<String, Int, Boolean>>()

    /**
     * A process that is still running is measured up to now, and a name that was never started
     * gives 0.
     */
    fun duration(name: String): Long {
        return metricsStarted[name]?.let { start ->
            (metricsEnded[name] ?: Date().time) - start
        } ?: 0
    }

    fun start(name: String) {
        metricsStarted[name] = Date().time
        processStack.add(name)
        // Depth is zero-based: a start with nothing open gets 0, and one nested inside it gets 1
        // and is printed after a single "--".
        processEvents.add(Triple(name, processStack.size - 1, true))
    }

    fun end(name: String) {
        metricsEnded[name] = Date().time
        if (processStack.contains(name)) {
            processStack.remove(name)
            processEvents.add(Triple(name, processStack.size, false))
        }
    }

    fun clear() {
        metricsEnded.clear()
        metricsStarted.clear()
        processStack.clear()
        processEvents.clear()
    }

    override fun toString(): String {
        val result = StringBuilder("Metrics:\n")
        processEvents.forEach { pair ->
            val name = pair.first
            val level = pair.second
            if (pair.third)
                result.append("${"--".repeat(level)}$name = ${duration(name)}ms\n")
        }
        return result.toString()
    }
}
