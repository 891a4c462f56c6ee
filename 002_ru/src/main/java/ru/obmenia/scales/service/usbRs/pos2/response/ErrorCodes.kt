/*
 * Maps Pos2 error codes to Russian messages; BasePos2Response builds a new instance on every
 * commandResult read and looks up its error code here.
 */
package ru.obmenia.scales.service.usbRs.pos2.response

/**
 * Маппинг кодов ошибки с текстовой расшифровкой
 */
class ErrorCodes {

    /**
     * Filled in init; the !! in getMessageByCode assumes that no caller sets this to null.
     */
    var results: HashMap<Int, String>?

    init {
        results = HashMap()
        results?.let { results ->
            results[0] =  "Ошибок нет"
            results[0x11] = "Ошибка в значении тары"
            results[0x78] = "Неизвестная команда"
            results[0x79] = "Неверная длина данных команды"
            results[0x7a] = "Неверный пароль"
            results[0x7b] = "Команда не реализуется в данном режиме"
            results[0x7c] = "Неверное значение параметра"
            results[0x96] = "Ошибка при попытке установки нуля"
            results[0x97] = "Ошибка при установке тары"
            results[0x98] = "Вес не фиксирован"
            results[0xa6] = "Сбой энергонезависимой памяти"
            results[0xa7] = "Команда не реализуется интерфейсом"
            results[0xaa] = "Исчерпан лимит попыток обращения с неверным паролем"
            results[0xb4] = "Режим градуировки блокирован градуировочным переключателем"
            results[0xb5] = "Клавиатура заблокирована"
            results[0xb6] = "Нельзя поменять тип текущего канала"
            results[0xb7] = "Нельзя выключить текущий канал"
            results[0xb8] = "С данным каналом ничего нельзя делать"
            results[0xb9] = "Неверный номер канала"
            results[0xba] = "Нет ответа от АЦП"
            // -1 is not a device code: BasePos2Response assigns it when the reply is a single NAK
            // byte.
            results[-1] = "Ошибка интерфейса (NAK)"
        }
    }

    /**
     * A code with no entry looks up null, and toString turns that into the text "null" rather than
     * throwing.
     */
    fun getMessageByCode(code: Int): String {
        return results!![code].toString()
    }
}
