/*
 * Orders two integers: 1 if left is larger, -1 if smaller, 0 if equal.
 */
package ru.obmenia.scales.service.main.predict.visionAI.sdkDevice

internal object VersionComparator : (Int, Int) -> Int {

    override fun invoke(left: Int, right: Int): Int {
        return when {
            left > right -> 1
            left < right -> -1
            else -> 0
        }
    }
}
