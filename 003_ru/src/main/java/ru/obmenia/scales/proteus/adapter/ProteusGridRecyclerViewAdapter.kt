package ru.obmenia.scales.proteus.adapter

import com.flipkart.android.proteus.value.ObjectValue
import ru.obmenia.scales.proteus.ProteusGridRecyclerView
import ru.obmenia.scales.views.GridRecyclerView

/**
 * @see ru.obmenia.scales.views.GridRecyclerView - RecyclerView.
 * @see ProteusViewHolder - Общий ViewHolder для работы с proteus.
 */

abstract class ProteusGridRecyclerViewAdapter<VH : ProteusViewHolder> :
    GridRecyclerView.Adapter<VH>() {
    /** Интерфейс создания адаптера. */
    interface Builder<A : ProteusGridRecyclerViewAdapter<*>> {
        /**
         * Создание объекта адаптера.
         * @param view Созданный view, который связан с адаптером.
         * @param config Для чтения параметров адаптера (название и тд).
         * @return Созданный объект адаптера.
         **/
        fun create(view: ProteusGridRecyclerView, config: ObjectValue): A
    }
}
