/*
 * Holds volatile flags; the language switcher view reads switchingEnabled each time it attaches.
 */
package ru.obmenia.scales.views.language

/**
 * Настройки переключателя языка (LanguageSwitcherView).
 */
object LanguageSwitcherSettings {
    @Volatile
    var switchingEnabled: Boolean = false

    @Volatile
    var autoResetToSystemOnInactivity: Boolean = false
}
