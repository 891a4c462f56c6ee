/*
 * Settings screen whose save action passes the fragment's context to its view model to save.
 */
package ru.obmenia.scales.service.ui.settings.main.protocol.msp

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class MSPSettingsFragment : BaseItemsFragmentWithSave() {

    override val viewModel: MSPSettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(MSPSettingsViewModel::class.java)
    }

    override fun save() {
        // requireContext throws if the fragment is not attached.
        viewModel.save(requireContext())
    }
}
