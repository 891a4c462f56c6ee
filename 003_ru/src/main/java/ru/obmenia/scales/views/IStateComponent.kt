/*
 * Lets a component reset its own state through a single clearState call.
 */
package ru.obmenia.scales.views

interface IStateComponent {
    fun clearState()
}
