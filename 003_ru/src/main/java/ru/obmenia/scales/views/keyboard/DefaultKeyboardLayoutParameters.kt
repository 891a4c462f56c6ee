/*
 * Default integer sizes for keyboard keys, the remove key and the switch button, used as
 * KeyboardLayoutParameters defaults.
 */
package ru.obmenia.scales.views.keyboard

enum class DefaultKeyboardLayoutParameters(val value: Int) {
    KEYBOARD_KEY_HEIGHT(54),
    KEYBOARD_KEY_WIDTH(54),
    KEYBOARD_KEY_TEXT_SIZE(31),
    KEYBOARD_REMOVE_KEY_HEIGHT(54),
    KEYBOARD_REMOVE_KEY_WIDTH(117),
    KEYBOARD_SWITCH_BUTTON_HEIGHT(54),
    KEYBOARD_SWITCH_BUTTON_WIDTH(54)
}
