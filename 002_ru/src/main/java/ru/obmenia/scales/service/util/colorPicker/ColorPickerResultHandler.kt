/*
 * Forwards color picker results, keyed by dialog id, to a single listener held process-wide.
 */
package ru.obmenia.scales.service.util.colorPicker

object ColorPickerResultHandler {
    private var listener: ColorPickerResultListener? = null

    /**
     * Replaces any earlier listener; with null, results are dropped.
     */
    fun setListener(listener: ColorPickerResultListener?) {
        this.listener = listener
    }

    fun handleColorSelected(dialogId: Int, color: Int) {
        listener?.onColorSelected(dialogId, color)
    }

    fun handleDialogDismissed(dialogId: Int) {
        listener?.onDialogDismissed(dialogId)
    }
}
