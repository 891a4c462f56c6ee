/*
 * Declares an empty open class with no members, open for subclassing.
 */
package ru.obmenia.scales.ui

open class ServiceManagerWeightDataExternalSynthetic0
