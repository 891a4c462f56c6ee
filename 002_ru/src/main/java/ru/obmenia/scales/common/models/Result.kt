/*
 * Pairs a success flag with either a value or an exception. Reading the side that does not match
 * success throws IllegalArgumentException.
 */
package ru.obmenia.scales.common.models

class Result<T>(
    val success: Boolean,
    private val resultValue: T? = null,
    private val errorValue: Exception? = null
) {
    /**
     * On success this can still be null, because resultValue defaults to null.
     */
    val result: T?
        get() {
            if (!success) {
                throw IllegalArgumentException("Unsuccessful result have not result")
            }
            return resultValue
        }

    val error: Exception?
        get() {
            if (success) {
                throw IllegalArgumentException("Successful result have not error")
            }
            return errorValue
        }
}
