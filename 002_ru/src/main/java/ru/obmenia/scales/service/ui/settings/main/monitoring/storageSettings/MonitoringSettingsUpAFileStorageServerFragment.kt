/*
 * Settings screen whose view model is created lazily through the inherited factory, and whose save
 * step passes the current Context on to that view model's save.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.storageSettings

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class MonitoringSettingsUpAFileStorageServerFragment : BaseItemsFragmentWithSave() {

    override val viewModel: MonitoringSettingsUpAFileStorageServerViewModel by lazy {
        ViewModelProvider(this, factory)[MonitoringSettingsUpAFileStorageServerViewModel::class.java]
    }

    override fun save() {
        viewModel.save(requireContext())
    }
}
