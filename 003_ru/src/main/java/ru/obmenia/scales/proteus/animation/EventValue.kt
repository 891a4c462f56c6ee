package ru.obmenia.scales.proteus.animation

import com.flipkart.android.proteus.value.ObjectValue

/**
 * Класс для событий. Слушает событие веса и в зависимости от него отрабатывает анимация.
 * @property eventFlags Битовые флаги событий из [EventHandler].
 * @property any Если true, то для вкл анимации достаточно совпадения любого флага, иначе флаги должны совпадать полностью.
 */
class EventValue(val eventFlags: Int, private val any: Boolean) {


    companion object {

        /** Создание EventValue из ObjectValue. */
        fun generateByObjectValue(objectValue: ObjectValue): EventValue {
            val intParser = ObjectValueHandler.generateIntParser()
            val eventField = objectValue.get(EventHandler.EVENT_FIELD_NAME) //Получение поля события из текущего ObjectValue

            // A plain number means exact matching. An object supplies eventFlags and an any
            // switch.
            return if (eventField.isPrimitive) {
                val event = ObjectValueHandler.getValue(objectValue, EventHandler.EVENT_FIELD_NAME, intParser)
                // Exact match: flags 82 match only the full state 82, not a state like 18.
                EventValue(eventFlags = event, any = false)
            } else {
                // With any set, flags 2 or 4 match every state that has either the fixed or the
                // not-fixed bit.
                val objValue = eventField.asObject
                EventValue(
                    ObjectValueHandler.getValue(objValue, "eventFlags", intParser),
                    ObjectValueHandler.getValue(objValue, "any", ObjectValueHandler.generateBooleanParser())
                )
            }
        }
    }

    /** Проверка совпадения текущего события с флагами. */
    fun matchCurrentEvent(curEvent: Int) =
        if (any)
            (eventFlags and curEvent) > 0
        else
            eventFlags == curEvent
}
