/*
 * Hosts the monitoring settings screen: its view model is created once, lazily, through the
 * inherited factory, and a save passes the fragment's context to that view model.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class MonitoringSettingsFragment : BaseItemsFragmentWithSave() {
    private val viewModelDelegate by lazy {
        ViewModelProvider(this, factory)[MonitoringSettingsViewModel::class.java]
    }

    override val viewModel: MonitoringSettingsViewModel
        get() = viewModelDelegate

    override fun save() {
        viewModel.save(requireContext())
    }

}
