/*
 * Receives a picked color or a dismissal, each tagged with its dialog id.
 */
package ru.obmenia.scales.service.util.colorPicker

interface ColorPickerResultListener {
    fun onColorSelected(dialogId: Int, color: Int)
    fun onDialogDismissed(dialogId: Int)
}
