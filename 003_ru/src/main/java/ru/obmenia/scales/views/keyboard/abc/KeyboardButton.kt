/*
 * Clickable view contract that also holds one mutable character key.
 */
package ru.obmenia.scales.views.keyboard.abc

import ru.obmenia.scales.views.base.ClickableView

interface KeyboardButton : ClickableView {
    var key: Char
}
