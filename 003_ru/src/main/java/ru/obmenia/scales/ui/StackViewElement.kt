/*
 * Holds a layout name and its Proteus data, flagged as main or static.
 */
package ru.obmenia.scales.ui

import com.flipkart.android.proteus.value.ObjectValue

data class StackViewElement(
    val layoutView: String,
    val data: ObjectValue,
    val main: Boolean = false,
    val static: Boolean = false
)
