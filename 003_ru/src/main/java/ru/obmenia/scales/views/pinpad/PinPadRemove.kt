/*
 * Marker type for the pin pad key that removes one digit.
 */
package ru.obmenia.scales.views.pinpad

import ru.obmenia.scales.views.base.ClickableView

interface PinPadRemove : ClickableView {
}
