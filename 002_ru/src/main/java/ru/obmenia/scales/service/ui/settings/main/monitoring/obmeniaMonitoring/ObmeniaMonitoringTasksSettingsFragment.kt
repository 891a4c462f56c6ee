/*
 * Settings screen that builds its view model through the inherited factory and passes saving to
 * it.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.obmeniaMonitoring

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class ObmeniaMonitoringTasksSettingsFragment : BaseItemsFragmentWithSave() {

    override val viewModel by lazy { ViewModelProvider(this, factory).get(ObmeniaMonitoringTasksSettingsViewModel::class.java) }

    override fun save() {
        // requireContext throws when the fragment is detached, so save only works while attached.
        viewModel.save(requireContext())
    }
}
