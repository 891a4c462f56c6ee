/*
 * Marker type for the pin pad's accept key, which submits the number.
 */
package ru.obmenia.scales.views.pinpad

import ru.obmenia.scales.views.base.ClickableView

interface PinPadAccept: ClickableView {

}
