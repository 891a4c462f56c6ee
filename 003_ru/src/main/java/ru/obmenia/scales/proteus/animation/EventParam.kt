/*
 * Maps string keys such as "weight" to event parameters: getByKey throws on an unknown key, and
 * getByKeyOrNull returns null.
 */
package ru.obmenia.scales.proteus.animation

enum class EventParam(val key: String) {
    STABLE("stable"), WEIGHT("weight"), TARE("tare"), UNDERWEIGHT("underweight");

    companion object {
        val params = values().associateBy { it.key }
        fun getByKey(key: String) = params[key] ?: throw IllegalArgumentException("Unknown param key: $key")
        fun getByKeyOrNull(key: String) = params[key]
    }

}
