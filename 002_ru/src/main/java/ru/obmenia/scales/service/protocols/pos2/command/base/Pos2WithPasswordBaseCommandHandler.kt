/*
 * Checks that incoming command data starts with a fixed four-character password, answers byte 21
 * on failure, and otherwise hands the remaining bytes to the subclass overload of handleData.
 */
package ru.obmenia.scales.service.protocols.pos2.command.base

import ru.obmenia.scales.service.protocols.msp.impl.IpHost

/**
 * Базовый класс для обработчика команд, требующих пароль
 */
abstract class Pos2WithPasswordBaseCommandHandler : Pos2BaseCommandHandler() {

    private val password = "0030"

    override suspend fun handleData(data: ByteArray, host: IpHost): ByteArray {
        if (data.size < 4) {
            // Fewer than four bytes cannot hold the password prefix.
            return byteArrayOf(21)
        }
        val password = data.copyOfRange(0, 4).decodeToString()
        if (password != this.password) {
            return byteArrayOf(21)
        }
        // A six-byte input passes bytes 4 and 5 as the payload.
        return handleData(
            if (data.size == 4) byteArrayOf() else data.copyOfRange(4, data.size),
            password,
            host
        )
    }

    abstract suspend fun handleData(data: ByteArray, password: String, host: IpHost): ByteArray
}
