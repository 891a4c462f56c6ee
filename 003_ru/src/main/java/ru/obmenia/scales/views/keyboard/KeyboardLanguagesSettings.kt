/*
 * Shares one volatile, nullable list of preferred language tags across threads.
 */
package ru.obmenia.scales.views.keyboard

object KeyboardLanguagesSettings {
    @Volatile
    var preferredLanguages: List<String>? = null
}
