/*
 * Groups the keyboard key, remove-key and switch-button sizes and the key text size into one
 * immutable value, each defaulting to its DefaultKeyboardLayoutParameters entry.
 */
package ru.obmenia.scales.views.keyboard

/**
 * Callers can override single sizes: KeyboardLayoutParameters(keyboardKeyWidth = 60) keeps the
 * other six at their defaults.
 */
data class KeyboardLayoutParameters(
    val keyboardKeyHeight: Int = DefaultKeyboardLayoutParameters.KEYBOARD_KEY_HEIGHT.value,
    val keyboardKeyWidth: Int = DefaultKeyboardLayoutParameters.KEYBOARD_KEY_WIDTH.value,
    val keyboardKeyTextSize: Int = DefaultKeyboardLayoutParameters.KEYBOARD_KEY_TEXT_SIZE.value,
    val keyboardRemoveKeyHeight: Int = DefaultKeyboardLayoutParameters.KEYBOARD_REMOVE_KEY_HEIGHT.value,
    val keyboardRemoveKeyWidth: Int = DefaultKeyboardLayoutParameters.KEYBOARD_REMOVE_KEY_WIDTH.value,
    val keyboardSwitchButtonHeight: Int = DefaultKeyboardLayoutParameters.KEYBOARD_SWITCH_BUTTON_HEIGHT.value,
    val keyboardSwitchButtonWidth: Int = DefaultKeyboardLayoutParameters.KEYBOARD_SWITCH_BUTTON_WIDTH.value

)
