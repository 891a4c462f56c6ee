package ru.obmenia.scales.service.protocols.pos2.command.base

import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.protocols.pos2.command.Pos2CommandType

/**
 * Базовый класс для обработчиков команд протокола POS
 * Содержит общие методы для обработки различных команд
 */
abstract class Pos2BaseCommandHandler {

    /**
     * Обработка данных команды
     * @param data Данные команды
     * @param host Информация о хосте
     * @return Байт-массив с ответом
     */
    abstract suspend fun handleData(data: ByteArray, host: IpHost): ByteArray

    /**
     * Код команды, который обрабатывает данный обработчик
     */
    abstract val commandCode: Pos2CommandType
}
