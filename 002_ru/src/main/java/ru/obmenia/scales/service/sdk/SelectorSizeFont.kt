/*
 * Defines a top-level main function whose empty body returns immediately without any effect.
 */
package ru.obmenia.scales.service.sdk

fun main(): Unit {

}
