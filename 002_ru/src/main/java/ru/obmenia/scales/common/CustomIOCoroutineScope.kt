/*
 * Coroutine scope that runs launched work on the IO dispatcher, with every child under one shared
 * supervisor job.
 */
package ru.obmenia.scales.common

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class CustomIOCoroutineScope : CoroutineScope {
    private val job = SupervisorJob()

    /**
     * A child's failure does not cancel its siblings, because they sit under the supervisor job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job
}
