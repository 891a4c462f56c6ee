/*
 * Coroutine scope that runs its work on a chosen dispatcher, IO by default, under one supervisor
 * job that cancel() stops.
 */
package ru.obmenia.scales.common

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class CustomCoroutineScope(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO, private val parentJob: Job? = null
) : CoroutineScope {
    /**
     * As a supervisor, one failed child does not cancel its siblings, and cancelling parentJob
     * cancels this job too.
     */
    private val job: CompletableJob = SupervisorJob(parentJob)

    override val coroutineContext: CoroutineContext get() = dispatcher + job

    fun cancel() {
        job.cancel()
    }
}
