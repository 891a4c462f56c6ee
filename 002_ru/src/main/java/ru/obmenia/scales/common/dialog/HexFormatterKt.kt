@file:JvmName("HexFormatterKt")

package ru.obmenia.scales.common.dialog

import android.widget.EditText

/**
 * Clamps pos to 0..length and skips setSelection when the cursor already sits there.
 */
fun EditText.safeSetSelection(pos: Int) {
    val target = pos.coerceIn(0, text?.length ?: 0)
    if (selectionStart != target || selectionEnd != target) {
        setSelection(target)
    }
}

fun Char.isHex() = this in '0'..'9' || this in 'a'..'f' || this in 'A'..'F'
