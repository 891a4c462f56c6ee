/*
 * Pairs a button view id with optional label and cart label template numbers, both null by
 * default.
 */
package ru.obmenia.scales.ui.print

data class ForcePrintButtonData(
    val buttonViewId: String,
    val labelTemplate: Int? = null,
    val cartLabelTemplate: Int? = null
)
