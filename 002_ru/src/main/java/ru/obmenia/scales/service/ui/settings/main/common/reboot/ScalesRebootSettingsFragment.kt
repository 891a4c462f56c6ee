/*
 * A reboot settings screen that gets its view model lazily from the factory. Saving calls the view
 * model's save with the context first, then its save with no arguments.
 */
package ru.obmenia.scales.service.ui.settings.main.common.reboot

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class ScalesRebootSettingsFragment : BaseItemsFragmentWithSave() {

    override val viewModel: ScalesRebootSettingsViewModel by lazy {
        ViewModelProvider(this, factory)[ScalesRebootSettingsViewModel::class.java]
    }

    override fun save() {
        viewModel.save(requireContext())
        this.viewModel.save()
    }

}
