/*
 * Short name for a suspending function that takes no arguments.
 */
package ru.obmenia.scales.service.util

typealias Action = suspend () -> Unit
