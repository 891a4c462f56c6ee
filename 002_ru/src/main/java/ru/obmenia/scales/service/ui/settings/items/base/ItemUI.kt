package ru.obmenia.scales.service.ui.settings.items.base

import ru.obmenia.scales.common.RuleSetting

interface ItemUI {
    /**
     * Имя элемента, которое будет использоваться
     * в разметке
     * */
    val name: Int

    /**
     * Краткое описание, для текущих страниц
     * указывайте null, это будет означать, что
     * для диалога оно не нужно
     * */
    val shortDefinition: Int?

    /**
     * Правило, которое указывает кем можно менять
     * значение элемента
     * */
    val rule: RuleSetting

    /**
     * Указывает нужно ли блокировать элемент или нет
     * */
    val enabled: Boolean

    /**
     * Нужно ли устройству перезапускаться
     * после изменения значения элемента
     * */
    val requiredDeviceReboot: Boolean get() = false

    /**
     * Обновляет отображения для элемента
     * */
    fun updateView() {
        // If the item has no handler, a new HandlerItemUI without lambdas is used. For an item
        // that is not a holder, it then counts as unchanged and needs no reboot.
        handlerItemUI?.also { it.updateView(this) }
            ?: HandlerItemUI().updateView(this)
    }

    val handlerItemUI: HandlerItemUI? get() = null
}
