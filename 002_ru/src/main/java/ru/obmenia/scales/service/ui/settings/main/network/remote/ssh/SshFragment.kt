/*
 * Hosts the SSH settings list and forwards saving to SshSettingsViewModel.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.ssh

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class SshFragment : BaseItemsFragmentWithSave() {

    override val viewModel: SshSettingsViewModel by lazy {
        ViewModelProvider(this, factory)[SshSettingsViewModel::class.java]
    }

    /**
     * Saving needs an attached fragment, because requireContext throws IllegalStateException
     * otherwise.
     */
    override fun save() {
        viewModel.save(requireContext())
    }
}
