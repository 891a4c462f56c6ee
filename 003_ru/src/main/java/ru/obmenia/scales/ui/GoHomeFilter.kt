/*
 * Predicate that accepts every stack element except the home element it was built with.
 */
package ru.obmenia.scales.ui

internal class GoHomeFilter(
    private val home: StackViewElement
) : (StackViewElement) -> Boolean {
    override fun invoke(element: StackViewElement) = element != home
}
