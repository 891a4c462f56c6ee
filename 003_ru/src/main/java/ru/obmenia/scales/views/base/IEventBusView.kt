package ru.obmenia.scales.views.base

/**
 * Интерфейс view, которые подключены к шине событий.
 */
interface IEventBusView {
    /** Уникальный статический ключ вью. */
    fun getUniqueStaticViewKey(): Int
}
