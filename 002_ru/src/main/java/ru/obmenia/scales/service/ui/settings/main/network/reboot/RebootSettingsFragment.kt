/*
 * Settings screen for network-adapter reboot options; saving runs the base save first, then the
 * view model restarts the rebooter.
 */
package ru.obmenia.scales.service.ui.settings.main.network.reboot

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseSettingsFragment

class RebootSettingsFragment : BaseSettingsFragment() {
    override val viewModel: RebootViewModel by lazy {
        ViewModelProvider(this, factory).get(RebootViewModel::class.java)
    }

    override fun save() {
        super.save()
        viewModel.save()
    }
}
