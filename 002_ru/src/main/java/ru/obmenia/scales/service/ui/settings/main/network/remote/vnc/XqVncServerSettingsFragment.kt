/*
 * Settings screen whose view model is built lazily from the inherited factory, and whose save step
 * is handed to that view model with the fragment's context.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class XqVncServerSettingsFragment : BaseItemsFragmentWithSave() {
    override val viewModel: XqVncServerSettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(XqVncServerSettingsViewModel::class.java)
    }

    override fun save() {
        // requireContext throws IllegalStateException if this runs while the fragment is not
        // attached.
        viewModel.save(requireContext())
    }
}
