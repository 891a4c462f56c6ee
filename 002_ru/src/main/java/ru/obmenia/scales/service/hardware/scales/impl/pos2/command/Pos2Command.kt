/*
 * Contract each scale command fulfils: its code, outgoing bytes, reply parsing and reply
 * acceptance.
 */
package ru.obmenia.scales.service.hardware.scales.impl.pos2.command

import ru.obmenia.scales.service.hardware.scales.impl.pos2.response.Pos2Response

interface Pos2Command {
    val code: Byte
    fun getBytes(): ByteArray
    fun getResponse(bytes: ByteArray): Pos2Response
    fun validateResponse(incResponse: Pos2Response?): Boolean
}
