/*
 * Hosts the ADB settings list and forwards saving to AdbSettingsViewModel.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.adb

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class AdbFragment : BaseItemsFragmentWithSave() {

    override val viewModel: AdbSettingsViewModel by lazy {
        ViewModelProvider(this, factory)[AdbSettingsViewModel::class.java]
    }

    /**
     * Saving needs an attached fragment, because requireContext throws IllegalStateException
     * otherwise.
     */
    override fun save() {
        viewModel.save(requireContext())
    }
}
