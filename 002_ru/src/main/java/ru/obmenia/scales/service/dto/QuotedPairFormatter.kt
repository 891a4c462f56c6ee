/*
 * Renders a pair as 'first': 'second', quoting both values without escaping quotes inside them.
 */
package ru.obmenia.scales.service.dto

internal object QuotedPairFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(pair: Pair<String, String>): CharSequence {
        val (pattern, slot) = pair
        return "'$pattern': '$slot'"
    }
}
