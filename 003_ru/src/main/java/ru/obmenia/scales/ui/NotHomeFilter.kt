/*
 * Keeps every stack view element that is not equal to the home element.
 */
package ru.obmenia.scales.ui

internal class NotHomeFilter(
    private val home: StackViewElement,
) : (StackViewElement) -> Boolean {

    override fun invoke(selectedView: StackViewElement): Boolean {
        return selectedView != home
    }

}
