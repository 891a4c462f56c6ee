/*
 * Singleton function object that returns its String argument unchanged, typed as CharSequence.
 */
package ru.obmenia.scales.libthingsboard

internal object StringToCharSequence : Function1<String, CharSequence> {
    override fun invoke(from: String): CharSequence = from
}
