/*
 * Names the four weight-sign cases, each holding its own name as its value.
 */
package ru.obmenia.scales.proteus.animation

enum class WeightSign(val value: String) {
    ZERO("ZERO"), POSITIVE("POSITIVE"), NEGATIVE("NEGATIVE"), NOT_ZERO("NOT_ZERO");
}
