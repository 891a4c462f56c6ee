package ru.obmenia.scales.proteus.animation

import com.flipkart.android.proteus.value.ObjectValue
import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion
import ru.obmenia.scales.error.NullFieldLayoutException
import ru.obmenia.scales.error.ParseBooleanFieldException
import ru.obmenia.scales.error.ParseEnumFieldException
import ru.obmenia.scales.error.ParseFloatFieldException
import ru.obmenia.scales.error.ParseIntFieldException

/**
 * Fields have no defaults. A missing field throws NullFieldLayoutException, and a value that
 * cannot be parsed throws the exception for its type.
 */
object ObjectValueHandler {

    /**
     * Парсинг значений настроек.*/
    interface Parser<T> {
        /** Парсинг функция.
         * @param fieldName Название поля.
         * @param value Значение.
         * @return Значение с типом [T].
         * @see kotlin.text.toIntOrNull
         * @see kotlin.text.toFloatOrNull*/
        fun parse(fieldName: String, value: String) : T
    }

    /** Генерация парсера для IEnum.*/
    fun <T : IEnum> generateEnumParser(com: IEnumCompanion<T>) =
        object : Parser<T> {
            // The name must match exactly, with the same case as the constant.
            override fun parse(fieldName: String, value: String) =
                com.getByNameOrNull(value) ?: throw ParseEnumFieldException(fieldName, value)
    }

    /**Генерация парсера для Int. */
    fun generateIntParser() =
        object : Parser<Int> {
            // Accepts only whole decimal numbers with an optional sign, so "1.0" throws.
            override fun parse(fieldName: String, value: String) =
                value.toIntOrNull() ?: throw ParseIntFieldException(fieldName, value)
        }

    /**Генерация парсера для Float. */
    fun generateFloatParser() =
        object : Parser<Float> {
            override fun parse(fieldName: String, value: String) =
                value.toFloatOrNull() ?: throw ParseFloatFieldException(fieldName, value)
        }

    /**Генерация парсера для Boolean. */
    fun generateBooleanParser() =
        object : Parser<Boolean> {
            // Only lowercase "true" and "false" are accepted; "True" or "1" throws.
            override fun parse(fieldName: String, value: String) = when(value) {
                "true" -> true
                "false" -> false
                else -> throw ParseBooleanFieldException(fieldName, value)
            }
        }

    /**
     * Чтение значения из ObjectValue с последующим парсингом.
     * @param T Тип, к которому нужно спарсить значение.
     * @param objectValue Proteus аналог json. Параметры парсятся и читаются из него.
     * @param fieldName Значение по имени параметра.
     * @param parser Парсинг значения.
     *
     * @see Parser*/

    fun <T> getValue(objectValue: ObjectValue, fieldName: String, parser: Parser<T>) =
        parser.parse(fieldName, getStringValue(objectValue, fieldName))

    /** Получение параметра из ObjectValue.
     * @param objectValue ObjectValue для парсинга.
     * @param fieldName Имя параметра, которое нужно получить.
     * @throws NullFieldLayoutException если нет параметра.
     * @return Строковое значение параметра.
     *
     * @see ObjectValue*/
    fun getStringValue(objectValue: ObjectValue, fieldName: String) =
        objectValue.getAsString(fieldName) ?: throw NullFieldLayoutException(fieldName)
}
