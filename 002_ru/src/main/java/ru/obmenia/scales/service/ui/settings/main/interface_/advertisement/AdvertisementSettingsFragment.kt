/*
 * Advertisement settings screen whose lazily built view model, from the inherited factory, writes
 * both the settings and the switch state on save.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.advertisement

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class AdvertisementSettingsFragment :
    BaseItemsFragmentWithSave() {
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            factory
        )[AdvertisementSettingsViewModel::class.java]
    }

    override fun save() {
        // requireContext throws unless the fragment is attached, so save must only run while it
        // is.
        viewModel.save(requireContext())
        viewModel.saveSwitch(requireContext())
    }
}
