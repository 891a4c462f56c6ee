package ru.obmenia.scales.service.usbRs.pos2.command

import ru.obmenia.scales.service.usbRs.pos2.response.Pos2Response

/**
 * getBytes returns the whole frame to send. getResponse parses the reply, and validateResponse
 * checks it against code.
 */
interface Pos2Command {

    /**
     * Возвращает массив байт для команды
     */
    fun getBytes(): ByteArray

    /**
     * Обрабатывает и возвращает ответ
     * @param bytes массив байт ответа
     * @return ответ
     */
    fun getResponse(bytes: ByteArray): Pos2Response

    /**
     * Валидация ответа
     * @return true - валидно, false - не валидно
     */
    fun validateResponse(incResponse: Pos2Response?): Boolean

    /**
     * Получает код команды
     */
    val code: Byte
}
