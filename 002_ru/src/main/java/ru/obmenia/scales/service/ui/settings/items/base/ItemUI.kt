package ru.obmenia.scales.service.ui.settings.items.base

import ru.obmenia.scales.common.RuleSetting

interface ItemUI {
    /**
     * Имя элемента, которое будет использоваться
     * в разметке
     * */
    fun getName(): Int

    /**
     * Краткое описание, для текущих страниц
     * указывайте null, это будет означать, что
     * для диалога оно не нужно
     * */
    fun getShortDefinition(): Int?

    /**
     * Правило, которое указывает кем можно менять
     * значение элемента
     * */
    fun getRule(): RuleSetting

    /**
     * Указывает нужно ли блокировать элемент или нет
     * */
    fun getEnabled(): Boolean

    /**
     * Нужно ли устройству перезапускаться
     * после изменения значения элемента
     * */
    fun getRequiredDeviceReboot(): Boolean = false

    /**
     * Обновляет отображения для элемента
     * */
    fun updateView() {
        // If the item has no handler, a new HandlerItemUI without lambdas is used. For an item
        // that is not a holder, it then counts as unchanged and needs no reboot.
        getHandlerItemUI()?.also { it.updateView(this) }
            ?: HandlerItemUI().updateView(this)
    }

    fun getHandlerItemUI(): HandlerItemUI? = null
}
