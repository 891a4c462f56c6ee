/*
 * Turns label image overrides into a slot-to-image map ordered by slot.
 */
@file:JvmName("ProductWithAdditionalInfoKt")

package ru.obmenia.scales.database.model

fun List<LabelImageOverride>.toOverridesBySlotMap(): Map<Int, Int> =
    this.asSequence()
        .mapNotNull {
            // Overrides without an image number are skipped, and a repeated slot keeps its later
            // entry.
            it.imageNumber?.let { imageNumber ->
                it.slotNumber to imageNumber
            }
        }
        .sortedBy { pair -> pair.first }
        .toMap()
