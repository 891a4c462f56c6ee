package ru.obmenia.scales.views.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.ObjectValue
import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.proteus.views.ProteusComponentLayoutView

/** Вьюха для карточки */
class CardComponentLayoutView @JvmOverloads constructor(
    eventBus: IEventBus,
    scalesLayoutHandler: ScalesLayoutHandler,
    context: Context,
    data: ObjectValue,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ProteusComponentLayoutView(
    context,
    data,
    eventBus,
    scalesLayoutHandler,
    attrs,
    defStyleAttr,
    defStyleRes
), ICardLayoutView {

    override var cardIndex: Int? = null
    override var dataIndex: Int? = null
    var containsDeleteButton: Boolean? = false

    private var listener: IOnCardClickListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a direct parent that implements IOnCardClickListener receives delete clicks.
        // Otherwise the listener stays null and deleteCard does nothing.
        parent.let { parent ->
            if (parent is IOnCardClickListener) {
                this.listener = parent
            }
        }

        // Назначаем обработчик кнопке удаления карточки, если она есть в разметке

        if (containsDeleteButton == true) {
            // The button lookup runs on every attach, so containsDeleteButton must be set before
            // the card is attached to take effect.
            val rootView = this as ProteusView
            findProteusViewByLayoutId(rootView, CARD_DELETION_BUTTON_ID)?.asView?.let { deletionButton ->
                deletionButton.setOnClickListener { view ->
                    deleteCard(view)
                }
            }
        }
    }

    private fun findProteusViewByLayoutId(rootView: ProteusView, layoutId: String): ProteusView? {
        // Поиск элемента по его идентификатору в текущем корневом элементе
        val foundView = rootView.viewManager.findViewById(layoutId)
        // Если нашли элемент в текущем корневом элементе, возвращаем его
        if (foundView is ProteusView) {
            return foundView
        }
        // Если текущий корневой элемент является ViewGroup, ищем внутри него рекурсивно
        if (rootView is ViewGroup) {
            val viewGroup = rootView
            for (i in 0 until viewGroup.childCount) {
                val childView = viewGroup.getChildAt(i)
                val result = findProteusViewByLayoutId(childView as ProteusView, layoutId)
                if (result != null) {
                    return result
                }
            }
        }
        // Если элемент не был найден и нет дальнейших корневых элементов для поиска, возвращаем null
        return null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the listener on detach stops a detached card from removing items from its
        // former list.
        listener = null
    }

    override fun deleteCard(view: View) {
        // Indices the list never assigned are sent as -1.
        listener?.onCardDeleteClick(view, dataIndex ?: -1, cardIndex ?: -1)
    }

    companion object {
        /**
         * The card layout must give its delete button this id, or no delete handler is attached.
         */
        const val CARD_DELETION_BUTTON_ID = "CARD_DELETION_BUTTON_ID"
    }
}
