/*
 * Hosts the customer display settings screen, getting its view model from the inherited factory,
 * scoped to this fragment.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.customerDisplay

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class CustomerDisplaySettingsFragment : BaseItemsFragmentWithSave() {
    override val viewModel: CustomerDisplaySettingsViewModel by lazy {
        ViewModelProvider(this, factory)[CustomerDisplaySettingsViewModel::class.java]
    }

    override fun save() {
        // requireContext throws if the fragment is not attached.
        viewModel.save(requireContext())
    }
}
