package ru.obmenia.scales.service.usbRs.pos2.response

/**
 * BasePos2Response sets code and errorCode to -1 for a NAK reply.
 */
interface Pos2Response {
    /**
     * Получает код команды
     */
    val code: Byte

    /**
     * Результат выполнения команды
     */
    val commandResult: String?

    /**
     * Код ошибки
     */
    val errorCode: Int
}
