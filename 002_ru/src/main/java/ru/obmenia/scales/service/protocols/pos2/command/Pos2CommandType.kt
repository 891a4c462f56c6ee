/*
 * Pairs each command type with its byte and finds a type by byte.
 */
package ru.obmenia.scales.service.protocols.pos2.command

enum class Pos2CommandType(val data: Byte) {
    WEIGHT(0x3a),
    WEIGHT_TARE(0x32),
    TARE(0x31),
    ZERO(0x30);

    companion object {
        /**
         * Null when no entry matches.
         */
        fun getByData(value: Byte): Pos2CommandType? = values().find { it.data == value }
    }
}
