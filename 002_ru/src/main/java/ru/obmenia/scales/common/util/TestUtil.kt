/*
 * Checks an iterable for duplicates by comparing its set size to its list size.
 */
package ru.obmenia.scales.common.util

object TestUtil {

    fun <T> checkUnique(list : Iterable<T>) : Boolean = list.toSet().size == list.toList().size

}
