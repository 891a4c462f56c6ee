/*
 * Runs submitted suspend actions one at a time, in the order they reach an unbuffered channel read
 * by one coroutine in the given scope. The id map holds each task that is queued or running, so
 * addTask ignores an id that is still busy.
 */
package ru.obmenia.scales.service.util

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class TaskQueueManager(private val scope: CoroutineScope) {

    companion object {
        const val TAG = "TaskQueueManager"
    }

    private lateinit var channel: Channel<Task>
    private val taskMap: ConcurrentHashMap<String, Task> = ConcurrentHashMap()

    init {
        reInitialize()
    }

    private fun reInitialize() {
        close()

        channel = Channel<Task>()
        // This is the sole reader, so actions never overlap, and the loop ends when the channel
        // closes.
        scope.launch {
            for (task in channel) {
                try {
                    task.action()
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling the scope stops the loop instead of being logged
                    // as a task failure.
                    throw e
                } catch (e: Exception) {
                    Log.e(TAG, "Task with id ${task.id} failed", e)
                } finally {
                    // Frees the id even after a failure, so the same id can be queued again.
                    taskMap.remove(task.id)
                }
            }
        }
    }

    fun addTask(id: String, taskAction: suspend () -> Unit) {
        // send suspends until the reader takes the task, so it runs in its own coroutine and
        // addTask returns at once.
        scope.launch {
            if (::channel.isInitialized && !taskMap.containsKey(id)) {
                val task = Task(id, taskAction)
                taskMap[id] = task
                channel.send(task)
            }
        }
    }

    fun isTaskRegistered(id: String): Boolean {
        return taskMap.containsKey(id)
    }

    fun close() {
        if (::channel.isInitialized) {
            try {
                channel.close()
                taskMap.clear()
            } catch (ex: Exception) {
            }
        }
    }

    data class Task(
        val id: String,
        val action: suspend () -> Unit,
    )
}
