/*
 * A settings button item whose click runs a caller-supplied lambda with the clicked view.
 */
package ru.obmenia.scales.service.ui.settings.items.impl

import android.view.View
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.ui.settings.items.base.ButtonItemUI
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI

class SettingItemButtonAction(
    override val name: Int,
    private val action: (View) -> Unit,
    override val shortDefinition: Int? = null,
    override val enabled: Boolean = true,
    override val rule: RuleSetting,
    val arrowEnabled: Boolean = true,
    val iconRes: Int? = null

) : ButtonItemUI {

    /**
     * Both overrides return the ButtonItemUI defaults, so the constructor cannot set them.
     */
    override val handlerItemUI: HandlerItemUI?
        get() = super.handlerItemUI

    override val requiredDeviceReboot: Boolean
        get() = super.requiredDeviceReboot

    /**
     * The view is passed through, so the action can reach its context or navigation.
     */
    override fun btnClick(view: View) {
        action.invoke(view)
    }

    override fun updateView() {
        super.updateView()
    }
}
