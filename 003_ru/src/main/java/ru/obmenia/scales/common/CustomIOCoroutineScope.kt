/*
 * Like CustomCoroutineScope but on Dispatchers.IO for blocking work; its SupervisorJob also keeps
 * one child's failure from cancelling others.
 */
package ru.obmenia.scales.common

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class CustomIOCoroutineScope : CoroutineScope {
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job
}
