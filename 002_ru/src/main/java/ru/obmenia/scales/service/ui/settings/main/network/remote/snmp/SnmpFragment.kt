/*
 * Hosts the SNMP settings list and forwards saving to SnmpSettingsViewModel.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.snmp

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class SnmpFragment : BaseItemsFragmentWithSave() {

    override val viewModel: SnmpSettingsViewModel by lazy {
        ViewModelProvider(this, factory)[SnmpSettingsViewModel::class.java]
    }

    /**
     * Saving needs an attached fragment, because requireContext throws IllegalStateException
     * otherwise.
     */
    override fun save() {
        viewModel.save(requireContext())
    }
}
