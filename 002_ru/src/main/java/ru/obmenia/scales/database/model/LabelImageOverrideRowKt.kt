/*
 * Turns a product's flat rows into its label image overrides.
 */
@file:JvmName("LabelImageOverrideRowKt")

package ru.obmenia.scales.database.model

/**
 * Uses the first row's product code for all rows, drops slotless rows, keeps the first row per
 * slot and sorts by slot; slots 3,1,3 give 1,3, and an empty list gives none.
 */
fun List<LabelImageOverrideRow>.extractLabelImageOverrides(): List<LabelImageOverride> =
    firstOrNull()?.productCode?.let { productCode ->
        asSequence()
            .filter { it.slotNumber != null }
            .map { LabelImageOverride(productCode, it.slotNumber!!, it.imageNumber) }
            .distinctBy { it.productCode to it.slotNumber }
            .sortedBy { it.slotNumber }
            .toList()
    } ?: emptyList()
