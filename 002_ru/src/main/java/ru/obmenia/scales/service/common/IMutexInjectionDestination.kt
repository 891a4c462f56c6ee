/*
 * Contract for receiving a coroutine Mutex from the caller instead of creating one.
 */
package ru.obmenia.scales.service.common

import kotlinx.coroutines.sync.Mutex

interface IMutexInjectionDestination {
    fun injectMutex(mutex: Mutex)
}
