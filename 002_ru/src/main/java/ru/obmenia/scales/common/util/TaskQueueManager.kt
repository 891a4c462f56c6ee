/*
 * Runs submitted suspend actions one at a time, in order of arrival, on a single consumer
 * coroutine started at construction. addTask records each id in taskMap and passes the task
 * through the channel. The consumer runs the task and then removes its id. An id therefore counts
 * as registered from submission until its action ends, and repeats of that id are dropped during
 * that span.
 */
package ru.obmenia.scales.common.util

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class TaskQueueManager(private val scope: CoroutineScope) {
    private val taskMap = ConcurrentHashMap<String, Task>()
    private lateinit var channel: Channel<Task>

    companion object {
        const val TAG = "TaskQueueManager"
    }

    data class Task(val id: String, val action: suspend () -> Unit)

    init {
        reInitialize()
    }

    private fun reInitialize() {
        close()
        // Channel() with no capacity is a rendezvous channel, so each send in addTask suspends
        // until the consumer loop is free to take the task.
        channel = Channel()
        // Runs queued tasks one after another
        scope.launch {
            for (task in channel) {
                Log.d(TAG, "Task with id ${task.id} is being executed")
                try {
                    task.action()
                } catch (e: CancellationException) {
                    // Rethrowing cancellation lets cancelling the scope end the loop, while any
                    // other failure is only logged so that later tasks still run.
                    throw e
                } catch (e: Exception) {
                    Log.e(TAG, "Task with id ${task.id} failed", e)
                } finally {
                    taskMap.remove(task.id)
                }
                Log.d(TAG, "Completed a task with the id ${task.id}")
            }
        }
    }

    fun addTask(id: String, taskAction: suspend () -> Unit) {
        scope.launch {
            Log.d(TAG, "Adding task with id $id")
            if (this@TaskQueueManager::channel.isInitialized && !taskMap.containsKey(id)) {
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
        if (this::channel.isInitialized) {
            try {
                channel.close()
                taskMap.clear()
            } catch (e: Exception) {}
        }
    }

    /**
     * Only forgets ids. Tasks already sent still run, and their ids can be submitted again in the
     * meantime.
     */
    fun clear() {
        taskMap.clear()
    }
}
