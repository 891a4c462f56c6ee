/*
 * Light states: NO, or red, yellow or green, each either steady or flashing.
 */
package ru.obmenia.scales.service.hardware.lights

enum class LightType {
    NO,

    RED,
    RED_FLASHING,

    YELLOW,
    YELLOW_FLASHING,

    GREEN,
    GREEN_FLASHING;
}
