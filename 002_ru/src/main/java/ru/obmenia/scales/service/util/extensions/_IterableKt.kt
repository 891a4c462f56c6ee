/*
 * Starts every transform in scope before awaiting any of them, so they run concurrently, and the
 * results keep the input order.
 */
package ru.obmenia.scales.service.util.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun <T, R> Iterable<T>.asyncMap(
    scope: CoroutineScope,
    transform: suspend CoroutineScope.(T) -> R
): List<R> =
    map { scope.async { transform(it) } }.map { it.await() }
