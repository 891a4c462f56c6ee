package ru.obmenia.scales.proteus.adapter

import com.flipkart.android.proteus.value.ObjectValue
import ru.obmenia.scales.proteus.ProteusGridRecyclerView

/**
 * Фабрика для создания адаптера под GridRecyclerView.
 */
class ProteusGridRecyclerViewAdapterFactory {

    //По типу создание адаптера
    private val adapters = mutableMapOf<String, ProteusGridRecyclerViewAdapter.Builder<*>>()

    /**
     * Функция для добавления типа адаптера.
     * @param type Тип адаптера.
     * @param builder Создатель адаптера этого типа.
     */
    fun register(type: String, builder: ProteusGridRecyclerViewAdapter.Builder<*>) {
        // Registering a type that already exists replaces its earlier builder, so the last
        // registration wins.
        adapters[type] = builder
    }

    /**
     * Функция создания адаптера нужного типа.
     * @param type Тип адаптера.
     * @param view Связанный с адаптером view.
     * @param config Для чтения параметров адаптера.
     * @return Созданный адаптер нужного типа.
     **/
    fun create(type: String, view: ProteusGridRecyclerView, config: ObjectValue) : ProteusGridRecyclerViewAdapter<*>? {
        // Returns null for an unregistered type; no default adapter is created.
        return adapters[type]?.create(view, config)
    }
}
