package ru.obmenia.scales.service.main.predict.ralbevio

// Compares two version components: 1 if the first is greater, -1 if smaller, 0 if equal.
internal object VersionComparator : (Int, Int) -> Int {
    /**
     * Uses comparisons rather than subtraction, so extreme values like Int.MIN_VALUE cannot
     * overflow.
     */
    override fun invoke(first: Int, second: Int): Int =
        when {
            first > second -> 1
            first < second -> -1
            else -> 0
        }
}
