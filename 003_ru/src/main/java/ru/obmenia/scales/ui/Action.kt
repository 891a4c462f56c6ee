/*
 * Pairs an action type with optional string data, which may be null.
 */
package ru.obmenia.scales.ui

data class Action(val type: ActionType, val data: String?)
