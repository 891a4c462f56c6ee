package ru.obmenia.scales.ui

/**
 * Keeps every stack element except home, compared with equals rather than identity.
 */
private class NotHomeFilter(
    private val home: StackViewElement,
) : (StackViewElement) -> Boolean {

    override fun invoke(p1: StackViewElement): Boolean = p1 != home

}
