/*
 * Pairs an optional result with an optional error, where success means error is null.
 */
package ru.obmenia.scales.common.base

data class ExecutionResult<out T>(val result: T? = null, val error: String? = null) {

    val success: Boolean
        get() = error == null
}
