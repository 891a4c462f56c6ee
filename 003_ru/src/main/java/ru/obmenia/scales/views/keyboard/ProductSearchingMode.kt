/*
 * Names three product-search matching modes as plain constants without behaviour.
 */
package ru.obmenia.scales.views.keyboard

enum class ProductSearchingMode {
    SEARCH_BY_ANY_WORD_START_MATCH,
    SEARCH_BY_START_MATCH,
    SEARCH_BY_ANY_MATCH
}
