/*
 * Immutable, Serializable text-field setting. forLog returns a copy with the value replaced by
 * "***" when hideValue is set or the input type carries a password variation.
 */
package ru.obmenia.scales.service.ui.settings.items.details.data

import android.text.InputType
import java.io.Serializable

data class TextFieldData(
    val name: Int,
    val definition: Int?,
    val inputType: Int,
    val hideValue: Boolean,
    val currentValue: String
) : Serializable {

    fun shouldMaskValueForLog(): Boolean = hideValue || inputType.isPasswordInputType()

    fun forLog(): TextFieldData = if (shouldMaskValueForLog()) copy(currentValue = "***") else this

    companion object {
        /**
         * Matches only when all bits of either password variation constant are set in the input
         * type.
         */
        private fun Int.isPasswordInputType(): Boolean =
            (this and InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
            (this and InputType.TYPE_NUMBER_VARIATION_PASSWORD) == InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }
}
