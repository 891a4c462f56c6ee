/*
 * Annotation allowed only on fields, carrying one Int value, number.
 */
package ru.obmenia.scales.service.util.csvParser

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

@Target(AnnotationTarget.FIELD)
annotation class CsvEnabled(
    val number: Int,
)
