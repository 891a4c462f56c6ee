/*
 * Hosts the FTP settings list and forwards saving to FtpSettingsViewModel.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.ftp

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class FtpFragment : BaseItemsFragmentWithSave() {

    override val viewModel: FtpSettingsViewModel by lazy {
        ViewModelProvider(this, factory)[FtpSettingsViewModel::class.java]
    }

    /**
     * Saving needs an attached fragment, because requireContext throws IllegalStateException
     * otherwise.
     */
    override fun save() {
        viewModel.save(requireContext())
    }
}
