/*
 * Routes one received protocol packet to the handler registered for its command and wraps that
 * handler's output in a reply frame. The command is found after the first two bytes of the query.
 * Any leading 0xFF bytes there are counted as a stack level, and the level and command byte
 * together select a handler from the map. If no handler matches, the reply carries a single
 * UNKNOWN_COMMAND code. The reply copies the query's first byte, adds a length byte, and repeats
 * the same 0xFF prefix and command byte before the result.
 */
package ru.obmenia.scales.service.msp

import android.util.Log
import kotlin.math.min
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.msp.base.ObmeniaScalesProtocolHandlerCommand
import ru.obmenia.scales.service.msp.common.MSPCommandByteLevel
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.util.extensions.getUsefulInfoFirst20
import ru.obmenia.scales.service.util.extensions.subArray

class MainHandler(private val handlers: Map<MSPCommandByteLevel, ObmeniaScalesProtocolHandlerCommand>) {
    suspend fun handleCommand(query: ObmeniaProtocolPacketData): ByteArray {
        // With fewer than three bytes there is nothing left after the two leading bytes, so an
        // empty array is returned instead of a framed reply.
        if (query.data.size < 3) {
            LoggerApp.error("MainHandler", "packet too short: ${query.data.size} bytes")
            return ByteArray(0)
        }
        val commandData = query.data.subArray(2, query.data.lastIndex)
        if (commandData.isEmpty()) {
            // This catches a two-byte packet, where taking the bytes from index 2 up to lastIndex
            // leaves nothing to read as a command.
            LoggerApp.error("MainHandler", "packet contains no command: ${query.data.size} bytes")
            return ByteArray(0)
        }
        // Leading 0xFF bytes give the stack level; the first other byte is the command
        var commandStackLevel = -1
        var commandByte: Byte = 0
        // Example: FF FF 05 gives level 2 and command 0x05. If every byte is 0xFF, the loop stops
        // on the last byte, so FF FF gives level 1 and command 0xFF.
        do {
            commandStackLevel++
            commandByte = commandData[commandStackLevel]
        } while (commandData.size > commandStackLevel + 1 && commandByte == 0xff.toByte())
        val commandUInt = commandByte.toUByte()
        val handler =
            handlers[MSPCommandByteLevel(commandStackLevel, commandUInt.toByte())]

        val currentTime = System.currentTimeMillis()
        val processedData: ByteArray
        when (handler) {
            null -> {
                LoggerApp.error(
                    "MainHandler",
                    "data received: ${
                        query.data.getUsefulInfoFirst20()
                            .joinToString(transform = { it.toString(16) })
                    }" + "\nunknown command ${commandUInt.toString()} (hex: ${
                        commandUInt.toString(16)
                    })"
                )
                // The map is keyed by both level and byte, so a known command byte at an
                // unregistered level also ends up here.
                processedData = byteArrayOf(ObmeniaScaleResults.UNKNOWN_COMMAND.code)
            }
            else -> {
                // Weight requests skip this logging; every other command is logged.
                if (handler.commandCode != ObmeniaScalesCommand.GET_WEIGHT) {
                    LoggerApp.debug(
                        "MainHandler",
                        "data received: ${
                            query.data.getUsefulInfoFirst20()
                                .joinToString(transform = { it.toString(16) })
                        }\n handler: ${handler.commandCode.name}"
                    )
                }
                processedData = handler.handleMonitoredCommand(query)
            }
        }

        // When the handler is null, the safe call yields null, which is not GET_WEIGHT, so timing
        // and output are still logged for unknown commands.
        if (handler?.commandCode != ObmeniaScalesCommand.GET_WEIGHT) {
            val endTime = System.currentTimeMillis()
            LoggerApp.debug("MainHandler", "end handle. Duration=${endTime - currentTime}ms")
            Log.e(
                "MainHandler",
                "output: ${
                    processedData.getUsefulInfoFirst20()
                        .joinToString(transform = { it.toString(16) })
                }"
            )
        }
        val stackingCommands = when (commandStackLevel) {
            0 -> ByteArray(0)
            else -> ByteArray(commandStackLevel) { 0xff.toByte() }
        }

        // Example: level 2 with 3 output bytes gives 3 + 1 + 2 = 6. The value is capped at 255 so
        // that it fits one unsigned byte.
        val dataSize =
            min(processedData.size + 1 + stackingCommands.size, 255)

        return byteArrayOf(
            query.data[0],
            dataSize.toByte(),
            *stackingCommands,
            commandUInt.toByte(),
            *processedData
        )
    }
}
