package ru.obmenia.scales.service.protocols.msp

import android.util.Log
import java.util.Date
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.protocols.common.IMainCommandHandler
import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.msp.base.ObmeniaScalesProtocolHandlerCommand
import ru.obmenia.scales.service.protocols.msp.common.MSPCommandByteLevel
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.common.ServiceSymbol
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithObmeniaPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.BaseHandlerCommandWithObmeniaPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.util.extensions.getFirst20LogString
import ru.obmenia.scales.service.util.extensions.getUsefulInfoFirst20
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Главный обработчик команд протокола MSP.
 *
 * Ответственен за:
 * - определение типа команды
 * - вызов соответствующего обработчика
 * - формирование итогового ответа
 *
 *
 * @property handlers список всех поддерживаемых команд
 */
class MSPMainCommandHandler(
    private val handlers: Map<MSPCommandByteLevel, ObmeniaScalesProtocolHandlerCommand>,
) :
    IMainCommandHandler {

    companion object {

        /**
         * Байт маскировки пароля в логах (`*`).
         *
         * Используется для скрытия чувствительных данных
         * в выводе в консоль / журнал.
         */
        private const val PASSWORD_MASK_BYTE: Byte = 0x2A
        /**
         * Milliseconds, compared against getBusyTime.
         */
        const val MAX_BUSY_TIME = 10_000    //10 sec

        private fun formatReceivedDataForLog(
            data: ByteArray,
            handler: ObmeniaScalesProtocolHandlerCommand?,
            levelCommand: Int,
        ): String {
            // map and toByteArray build a new array, so masking changes only the logged copy and
            // never the received packet.
            val usefulInfo = data.getUsefulInfoFirst20().map { it.toByte() }.toByteArray()
            return when {
                handler is HandlerCommandWithPassword -> {
                    //нужно замаскировать пароль
                    val command = handler.commandCode
                    // Four password bytes start after the three header bytes and the 0xFF padding.
                    // Example: level 1 masks indices 4..7.
                    val lePassStartLogIndex = 3 + levelCommand
                    val lePassEndLogIndex = lePassStartLogIndex + 3

                    for (i in lePassStartLogIndex..lePassEndLogIndex) {
                        // The logged copy may end before the masked range, so out-of-range indices
                        // are skipped.
                        if (i >= 0 && i < usefulInfo.size)
                            usefulInfo[i] = PASSWORD_MASK_BYTE
                    }

                    if (command == ObmeniaScalesCommand.EDIT_PASSWORD) {
                        //маскируем еще и второй (для смены пароля)
                        val leFirstPassStartLogIndex = 4 + lePassStartLogIndex
                        val leFirstPassEndLogIndex = leFirstPassStartLogIndex + 3

                        for (i in leFirstPassStartLogIndex..leFirstPassEndLogIndex) {
                            if (i >= 0 && i < usefulInfo.size)
                                usefulInfo[i] = PASSWORD_MASK_BYTE
                        }
                    }
                    usefulInfo
                }

                handler is HandlerCommandWithObmeniaPassword || handler is BaseHandlerCommandWithObmeniaPassword -> {
                    //нужно замаскировать пароль
                    //длина пароля лежит в байте 3, её маскировать не нужно
                    if (usefulInfo.size <= 3)
                        usefulInfo
                    else {
                        val lePassStartLogIndex = 4
                        // Byte 3 is read unsigned, giving a length of 0..255. Length 6 masks 4..9,
                        // and length 0 gives an empty range.
                        val lePassEndLogIndex = 3 + usefulInfo[3].toUByte().toInt()

                        for (i in lePassStartLogIndex..lePassEndLogIndex) {
                            if (i >= 0 && i < usefulInfo.size)
                                usefulInfo[i] = PASSWORD_MASK_BYTE
                        }
                        usefulInfo
                    }
                }

                else -> usefulInfo
            }.joinToString { it.toUByte().toString(16) }
        }

        sealed class State {

            object Free : State()

            data class WaitAckAnswerSync(
                val queryData: ByteArray,
                val responseData: ByteArray,
                val host: IpHost,
                var lastSendTime: Long = Date().time,
            ) : State() {
                val getBusyTime: Long
                    get() = Date().time - lastSendTime

                val responsePacketData: ScaleProtocolPacketData
                    get() = ScaleProtocolPacketData(responseData, host)

                fun updateTime() {
                    lastSendTime = Date().time
                }
            }
        }

    }

    /**
     * Текущее состояние обработчика.
     *
     * Используется для:
     * - ожидания ACK после отправки данных
     * - контроля таймаута
     *
     */
    var state: State = State.Free


    /**
     * Основной метод обработки входящего пакета.
     *
     * Алгоритм работы:
     * 1. Если обработчик находится в ожидании ACK:
     *      - проверяет таймаут
     *      - проверяет хоста
     *      - обрабатывает ACK или повторный POLL
     *
     * 2. Если обработчик свободен:
     *      - передаёт пакет в команду
     *      - формирует ответ
     *      - при необходимости переводит в WaitAck-режим
     *
     * @param query входящий пакет
     *
     * @return ответ MSP или null
     */
    override suspend fun handleCommand(query: ScaleProtocolPacketData): ByteArray? {
        // An empty packet gets no reply, and this guarantees that data[0] exists below.
        if (query.data.isEmpty()) return null
        return when (state) {
            State.Free -> {
                // The command handler runs for every non-empty packet before the first byte is
                // checked. So a 0x05 or an unknown first byte still executes the command, even
                // though its answer is discarded.
                val bytes = handleWithCommandHandler(query)
                when (query.data[0]) {
                    ServiceSymbol.STX -> {

                        //POLL
                        bytes
                    }

                    ServiceSymbol.STE -> {

                        //отправка данных в ПК
                        state = State.WaitAckAnswerSync(query.data, bytes, query.host)
                        bytes
                    }

                    ServiceSymbol.ENQ -> {

                        //начало сеанса передачи данных
                        byteArrayOf(ServiceSymbol.ACK)
                    }

                    else -> null
                }
            }

            is State.WaitAckAnswerSync -> {
                // A wait longer than MAX_BUSY_TIME (10 000 ms) is dropped and the packet is
                // reprocessed as if the handler were free. The recursion runs at most once,
                // because the state is already Free.
                if ((state as State.WaitAckAnswerSync).getBusyTime > MAX_BUSY_TIME) {
                    //если прошло больше MAX_BUSY_TIME, то сбрасываем и обрабатываем как свободный
                    state = State.Free
                    return handleCommand(query)
                }

                // While an ACK is pending, any other host gets 0x0B and the pending exchange is
                // left untouched.
                if (query.host == (state as State.WaitAckAnswerSync).host) {
                    when (query.data[0]) {
                        // Both 0x06 and 0x15 end the wait, so a negative reply does not trigger a
                        // resend.
                        ServiceSymbol.ACK, ServiceSymbol.NAK -> {
                            //подтверждение от ПК о получении ответа
                            //также подтверждением считается 0x15
                            state = State.Free
                            null
                        }

                        // A repeated request returns the stored answer and restarts the busy
                        // timer.
                        ServiceSymbol.ENQ -> {
                            //повторный запрос ПК

                            //возвращаем обратно поставленный на очередь результат
                            state = (state as State.WaitAckAnswerSync).copy(lastSendTime = Date().time)
                            (state as State.WaitAckAnswerSync).updateTime()
                            (state as State.WaitAckAnswerSync).responsePacketData.data
                        }

                        else -> {
                            LoggerApp.warn(
                                MSPMainCommandHandler::class.java.simpleName,
                                "unexpected first byte for packet ${formatReceivedPacketForLog(query.data)}"
                            )
                            //ignore
                            null
                        }
                    }
                } else {
                    //другой хост
                    //все еще ждем ack от прошлого хоста
                    byteArrayOf(ServiceSymbol.BUSY)
                }

            }
        }
    }

    /**
     * Обрабатывает входящий пакет через зарегистрированный обработчик команд.
     *
     * Алгоритм:
     * 1. Определяет код команды
     * 2. Ищет обработчик
     * 3. Вызывает обработчик
     * 4. Оборачивает ответ стандартным MSP-фреймом
     *
     * @param query входящий пакет
     *
     * @return итоговый ответ MSP
     */
    suspend fun handleWithCommandHandler(query: ScaleProtocolPacketData): ByteArray {
        val (levelCommand, commandByte, handler) = lookupCommand(query.data)

        val dateTimeStart = System.currentTimeMillis()

        val answer = if (handler == null) {
            val usefulInfo = formatReceivedDataForLog(query.data, null, levelCommand)
            LoggerApp.error(
                "MainHandler", "data received: $usefulInfo\n" +
                        "unknown command ${commandByte.toUByte()} " +
                        "(hex: ${commandByte.toUByte().toString(16)})"
            )
            byteArrayOf(ObmeniaScaleResults.UNKNOWN_COMMAND.code)
        } else {
            //не выводим лог для команды получения веса
            if (handler.commandCode != ObmeniaScalesCommand.GET_WEIGHT) {
                LoggerApp.debug(
                    "MainHandler",
                    "data received: ${formatReceivedDataForLog(query.data, handler, levelCommand)}\n handler: ${handler.commandCode.name}"
                )
            }
            handler.handleMonitoredCommand(query)
        }

        // A null handler also passes this check, so unknown commands get timing and output logs
        // too.
        if (handler?.commandCode != ObmeniaScalesCommand.GET_WEIGHT) {
            val dateTimeEnd = System.currentTimeMillis()
            LoggerApp.debug("MainHandler", "end handle. Duration=${dateTimeEnd - dateTimeStart}ms")
            Log.e(
                "MainHandler",
                "output: ${answer.getUsefulInfoFirst20().joinToString { it.toString(16) }}"
            )
        }

        // The reply repeats one 0xFF per level so it mirrors the request. Example: level 2 with a
        // 3-byte answer gives frame IL, 06, FF, FF, cmd, answer.
        val dataBytesBefore =
            if (levelCommand == 0) byteArrayOf() else ByteArray(levelCommand) { 0xFF.toByte() }
        // The count covers the padding, the level/command byte and the answer, and is capped at
        // 255 because it occupies one byte. The answer itself is appended whole.
        val byteCounter =
            dataBytesBefore.size + 1/*Level cmd*/ + answer.size

        /**
         * Структура кадра HL:
         *  <IL 1 байт><длина 1 байт><дополнительные данные n байт><уровень ко-
         *  манды 1 байт> <ответ m байт>.
         *  IL – байт-признак кадра данных.
         *
         * */

        return byteArrayOf(
            query.data[0],
            (if (byteCounter > 255) 255 else byteCounter).toByte()
        ) + dataBytesBefore + byteArrayOf(commandByte) + answer
    }

    /**
     * Формирует строку для логирования принятого пакета.
     *
     * Использует первые 20 байт пакета.
     *
     * @param data исходные данные
     *
     * @return отформатированная строка для логов
     */
    fun formatReceivedPacketForLog(data: ByteArray): String {
        // Packets under 3 bytes have no command slice, so they are dumped without masking.
        if (data.size < 3) return data.getFirst20LogString()
        val (levelCommand, _, handler) = lookupCommand(data)
        return formatReceivedDataForLog(data, handler, levelCommand)
    }

    /**
     * Определяет команду внутри пакета и находит соответствующий обработчик.
     *
     * @param data сырые данные пакета
     *
     * @return тройка:
     * - уровень команды
     * - сам код команды
     * - найденный обработчик
     */
    private fun lookupCommand(data: ByteArray): Triple<Int, Byte, ObmeniaScalesProtocolHandlerCommand?> {
        val dataSubArray = if (data.size > 2) data.subArray(2, data.lastIndex) else byteArrayOf()
        // An empty slice yields level 0, command 0 and no handler, which is answered with
        // UNKNOWN_COMMAND.
        if (dataSubArray.isEmpty()) return Triple(0, 0.toByte(), null)
        // Starts at -1 so the first pre-increment reads index 0. Each leading 0xFF raises the
        // level by one. Example: slice FF FF 21 gives level 2 and command 0x21.
        var levelCommand = -1 //первый байтом +1 = 0
        var commandByte: Byte

        //пропускаем байты 0xFF, их количество задаёт уровень команды
        do {
            commandByte = dataSubArray[++levelCommand]

        } while (dataSubArray.size > levelCommand + 1 && commandByte == 0xFF.toByte())

        // Handlers are keyed by level and byte together, so the same byte at different levels can
        // map to different handlers.
        val handler = handlers[MSPCommandByteLevel(levelCommand, commandByte)]


        return Triple(levelCommand, commandByte, handler)
    }
}
