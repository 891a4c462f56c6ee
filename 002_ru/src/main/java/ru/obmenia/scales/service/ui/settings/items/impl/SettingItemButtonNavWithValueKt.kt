/*
 * A top-level factory for SettingItemButtonNavWithValue, exposed to Java under the given class
 * name. It forwards each argument by name with the same defaults as the constructor and adds no
 * logic.
 */
@file:JvmName("SettingItemButtonNavWithValueKt")

package ru.obmenia.scales.service.ui.settings.items.impl

import android.os.Bundle
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI

fun settingItemButtonNavWithValue(
    name: Int,
    navAction: Int = 0,
    shortDefinition: Int? = null,
    definition: Int? = null,
    enabled: Boolean = true,
    args: Bundle? = null,
    rule: RuleSetting,
    displayValue: String = "",
    handlerItemUI: HandlerItemUI = HandlerItemUI(),
    requiredDeviceReboot: Boolean = false
): SettingItemButtonNavWithValue {
    // The defaults are repeated here, so changing one on the constructor does not change it for
    // callers of this function.
    return SettingItemButtonNavWithValue(
        name = name,
        navAction = navAction,
        shortDefinition = shortDefinition,
        definition = definition,
        enabled = enabled,
        args = args,
        rule = rule,
        displayValue = displayValue,
        handlerItemUI = handlerItemUI,
        requiredDeviceReboot = requiredDeviceReboot
    )
}
