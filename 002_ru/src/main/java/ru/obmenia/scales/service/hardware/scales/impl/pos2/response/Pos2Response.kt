/*
 * Parsed scale reply: echoed command code, result text and error code.
 */
package ru.obmenia.scales.service.hardware.scales.impl.pos2.response

interface Pos2Response {
    val code: Byte
    val commandResult: String?
    val errorCode: Int
}
