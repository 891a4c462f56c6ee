/*
 * Orders map entries by ascending key; any item that isn't a Map.Entry makes the cast throw.
 */
package ru.obmenia.scales.service.dto

class LabelImageSlotKeyComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as Map.Entry<Int, Any?>).key,
                             (second as Map.Entry<Int, Any?>).key)
    }
}
