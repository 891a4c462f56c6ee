/*
 * Answers POS2 packets one command at a time. A packet starting with STX has its command code read
 * and is sent to the matching handler from the map. A reply from that handler whose first byte is
 * zero is wrapped in a frame with STX, length, command code and LRC. Packets without STX get a
 * single ACK or NAK byte, and a Free/Busy state decides which replies are given while a command is
 * running.
 */
package ru.obmenia.scales.service.protocols.pos2

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.connection.usbRs.ByteUtils
import ru.obmenia.scales.service.protocols.common.IMainCommandHandler
import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.pos2.command.Pos2CommandType
import ru.obmenia.scales.service.protocols.pos2.command.base.Pos2BaseCommandHandler

class Pos2MainCommandHandler(
    private val commands: Map<Pos2CommandType, Pos2BaseCommandHandler>,
) : IMainCommandHandler {

    companion object {
        private const val ACK: Byte = 0x06
        private const val NAK: Byte = 0x15
    }

    private sealed class State {
        object Free : State()
        object Busy : State()
    }

    private var state: State = State.Free

    override suspend fun handleCommand(query: ScaleProtocolPacketData): ByteArray {

        return if (query.data[0] == ByteUtils.STX)
            when (state) {
                is State.Busy -> query.copy(
                    data = byteArrayOf(ACK)
                )
                is State.Free -> {
                    // Only one command is processed at a time
                    state = State.Busy
                    val response = try {
                        handleWithCommandHandler(query)
                    } finally {
                        // The finally block puts the state back to Free even if a handler throws.
                        // Without it, every later packet would be answered with ACK.
                        state = State.Free
                    }
                    query.copy(data = response)
                }
            }.data
        else
            when (state) {
                is State.Busy -> query.copy(
                    data = byteArrayOf(ACK)
                )
                is State.Free -> query.copy(
                    data = byteArrayOf(NAK)
                )
            }.data
    }


    /**
     * Needs at least three bytes with STX at index 0. Byte 2 is the command code and bytes from
     * index 3 on are the payload; byte 1 is not read here.
     */
    suspend fun handleWithCommandHandler(query: ScaleProtocolPacketData): ByteArray {

            if (query.data.size <= 2 || query.data[0] != ByteUtils.STX) {
                return byteArrayOf(NAK)
            }
            val commandType = Pos2CommandType.getByData(query.data[2])

            if (commandType == null) {
                LoggerApp.warn(
                    this.javaClass.simpleName,
                    "unknown command: ${query.data[2].toUByte().toString(16)}"
                )
                return byteArrayOf(NAK)
            }
            // A missing map entry and a handler that returns null both give null here, and both
            // lead to NAK.
            val command = commands[commandType]?.handleData(
                query.data.copyOfRange(fromIndex = 3, toIndex = query.data.size),
                query.host
            )

            if (command == null) {

                LoggerApp.warn(
                    this.javaClass.simpleName,
                    "unknown command handler: $commandType"
                )
                return byteArrayOf(NAK)
            }
            // Frame: STX, length, command code, payload, LRC
            return if (command[0] == 0x00.toByte()) {
                // The length counts the command code plus the reply, so a 4-byte reply gives
                // length 5. toByte() keeps only the low 8 bits, so the value wraps from 255 bytes
                // on.
                val length: Byte = (command.size + 1).toByte()
                val header: ByteArray = byteArrayOf(length, commandType.data)
                val body: ByteArray = header + command
                val frame = byteArrayOf(ByteUtils.STX) + body
                // The LRC covers the length, code and reply bytes, not the STX.
                val lrc = ByteUtils.lrc(body)
                frame + byteArrayOf(lrc)
            } else {
                // A reply whose first byte is not zero goes back unframed, exactly as the handler
                // returned it.
                command
            }

    }

}
