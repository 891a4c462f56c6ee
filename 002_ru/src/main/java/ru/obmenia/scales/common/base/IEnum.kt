/*
 * Gives enum-like types an integer code, read through the code property.
 */
package ru.obmenia.scales.common.base

interface IEnum {
    val code: Int
}
