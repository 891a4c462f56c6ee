/*
 * Coroutine scope running on Dispatchers.Default under a single SupervisorJob, so one failing
 * child coroutine does not cancel its siblings.
 */
package ru.obmenia.scales.common

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class CustomCoroutineScope : CoroutineScope {
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job
}
