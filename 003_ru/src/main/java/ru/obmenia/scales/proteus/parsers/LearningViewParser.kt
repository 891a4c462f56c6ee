/*
 * Declares an empty class with no constructor parameters, members or behaviour.
 */
package ru.obmenia.scales.proteus.parsers

class LearningViewParser
