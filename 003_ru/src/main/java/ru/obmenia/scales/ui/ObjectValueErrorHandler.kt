/*
 * Passes each error string on to the optional callback and does nothing when it is null.
 */
package ru.obmenia.scales.ui

internal class ObjectValueErrorHandler(
    private val actionOnError: ((String) -> Unit)?
) : (String) -> Unit {
    override fun invoke(error: String) {
        actionOnError?.invoke(error)
    }
}
