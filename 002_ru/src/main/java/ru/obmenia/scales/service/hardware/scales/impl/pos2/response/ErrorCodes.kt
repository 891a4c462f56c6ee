/*
 * Holds a table that maps POS2 error codes to Russian messages for display, filled once per
 * instance. The keys are the unsigned values BasePos2Response extracts, plus -1 for the NAK case.
 * For example, the raw error byte 0x96 is masked to 150 and finds the message for a failed zero
 * setting.
 */
package ru.obmenia.scales.service.hardware.scales.impl.pos2.response

class ErrorCodes {
    var results: HashMap<Int, String>? = HashMap()

    init {
        // This local alias to the non-null map shadows the property for the entries filled in
        // below.
        val results = this.results!!
        results[0] = "Ошибок нет"
        results[17] = "Ошибка в значении тары"
        results[0x78] = "Неизвестная команда"
        results[0x79] = "Неверная длина данных команды"
        results[0x7A] = "Неверный пароль"
        results[0x7B] = "Команда не реализуется в данном режиме"
        results[0x7C] = "Неверное значение параметра"
        results[0x96] = "Ошибка при попытке установки нуля"
        results[0x97] = "Ошибка при установке тары"
        results[0x98] = "Вес не фиксирован"
        results[0xA6] = "Сбой энергонезависимой памяти"
        results[0xA7] = "Команда не реализуется интерфейсом"
        results[0xAA] = "Исчерпан лимит попыток обращения с неверным паролем"
        results[0xB4] = "Режим градуировки блокирован градуировочным переключателем"
        results[0xB5] = "Клавиатура заблокирована"
        results[0xB6] = "Нельзя поменять тип текущего канала"
        results[0xB7] = "Нельзя выключить текущий канал"
        results[0xB8] = "С данным каналом ничего нельзя делать"
        results[0xB9] = "Неверный номер канала"
        results[0xBA] = "Нет ответа от АЦП"
        // A masked byte cannot produce -1; BasePos2Response assigns this value only to a NAK
        // reply.
        results[-1] = "Ошибка интерфейса (NAK)"
    }

    fun getMessageByCode(code: Int): String {
        // A code with no entry gives the string "null", because toString is called on the missing
        // value.
        return results!![code].toString()
    }
}
