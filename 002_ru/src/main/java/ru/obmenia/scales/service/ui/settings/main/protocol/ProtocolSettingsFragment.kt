/*
 * Shows the protocol settings item list, which comes from its view model.
 */
package ru.obmenia.scales.service.ui.settings.main.protocol

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment

class ProtocolSettingsFragment : BaseItemsFragment() {

    /**
     * Built on first use from the inherited factory.
     */
    override val viewModel: ProtocolSettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(ProtocolSettingsViewModel::class.java)
    }
}
