/*
 * Supplies the protocol settings screen with two navigation items, each opening its own protocol
 * screen and shown only under the Admin rule.
 */
package ru.obmenia.scales.service.ui.settings.main.protocol

import javax.inject.Inject
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav

/**
 * userScales is only passed to the base class; this class does not use it directly.
 */
class ProtocolSettingsViewModel @Inject constructor(userScales: UserScales) :
    ViewModelBaseItems(userScales) {

    /**
     * The items are set in the constructor, so they are in place before the fragment first reads
     * this view model.
     */
    init {
        setItems(
            arrayOf(
                SettingItemButtonNav(
                    name = R.string.obmenia,
                    navAction = R.id.action_ProtocolFragment_to_ShtrihProtocolFragment,
                    rule = RuleSetting.Admin
                ), SettingItemButtonNav(
                    name = R.string.pos2,
                    navAction = R.id.action_ProtocolFragment_to_Pos2ProtocolFragment,
                    rule = RuleSetting.Admin
                )
            )
        )
    }
}
