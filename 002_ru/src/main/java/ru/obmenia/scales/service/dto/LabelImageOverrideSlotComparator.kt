/*
 * Orders items by ascending slotNumber; any item that isn't a LabelImageOverride makes the cast
 * throw.
 */
package ru.obmenia.scales.service.dto

import ru.obmenia.scales.database.model.LabelImageOverride

class LabelImageOverrideSlotComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as LabelImageOverride).slotNumber, (second as LabelImageOverride).slotNumber)
    }
}
