/*
 * Keeps an EditText's text as uppercase hex digits, grouped in pairs with a space after each pair.
 * beforeTextChanged counts the non-space characters before the cursor. afterTextChanged rebuilds
 * the text, places the cursor from that count, then runs the optional callback.
 */
package ru.obmenia.scales.common.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Locale

class HexFormatter(
    private val edit: EditText,
    private val onAfterFormat: (() -> Unit)? = null
) : TextWatcher {
    /**
     * Set while this watcher rewrites the text, so the callbacks fired by the rewrite return at
     * once instead of formatting again.
     */
    private var selfChange = false
    private var rawPosBefore = 0
    private var insertedSomething = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (selfChange) return
        val str = s?.toString() ?: ""
        rawPosBefore =
            countHexUpTo(str, edit.selectionStart.coerceIn(0, str.length))
        // A pure insertion, where nothing is replaced, later moves the cursor to the end;
        // deletions and replacements keep the counted position.
        insertedSomething = (after > 0 && count == 0)
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (selfChange) return
        val src = s?.toString().orEmpty()
        val cleaned = src.filter { it.isHex() }.uppercase(Locale.ROOT)

        val formatted = buildString {
            cleaned.forEachIndexed { i, c ->
                append(c)
                // A space follows every second digit, so "abcd" becomes "AB CD " and "abc" becomes
                // "AB C".
                if (i % 2 == 1) append(' ')
            }
        }


        val targetRawPos = if (insertedSomething) {
            formatted.length
        } else {
            rawToFormattedIndex(rawPosBefore, formatted)
        }

        selfChange = true
        if (formatted != src) {
            s?.replace(0, s.length, formatted)
        }
        edit.safeSetSelection(targetRawPos)
        selfChange = false

        onAfterFormat?.invoke()
    }

    private fun countHexUpTo(text: String, sel: Int): Int {
        val end = sel.coerceAtMost(text.length)
        var n = 0
        for (i in 0 until end) if (text[i] != ' ') n++
        return n
    }

    /**
     * Returns the index just after the rawPos-th non-space character. For example, rawPos 3 in "AB
     * CD " gives 4, just after C; a count past the end gives the text length.
     */
    private fun rawToFormattedIndex(rawPos: Int, formatted: String): Int {
        if (rawPos <= 0) return 0
        var seen = 0
        var i = 0
        while (i < formatted.length) {
            if (formatted[i] != ' ') {
                seen++
                if (seen == rawPos) {
                    i++
                    break
                }
            }
            i++
        }
        return i.coerceAtMost(formatted.length)
    }
}
