package ru.obmenia.scales.proteus.adapter

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import ru.obmenia.scales.views.GridRecyclerView

/**
 * ViewHolder для работы с proteus.
 * @param view ProteusView для работы.
 * @see ru.obmenia.scales.views.GridRecyclerView.ViewHolder.
 */
class ProteusViewHolder(val view: ProteusView) : GridRecyclerView.ViewHolder(view.asView) {
    /** Контекст для создания view  */
    val context: ProteusContext = view.viewManager.context
}
