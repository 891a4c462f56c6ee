/*
 * Builds its view model lazily with the inherited factory, scoped to this fragment, and passes the
 * base class's save request to it.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class VncServerSettingsFragment : BaseItemsFragmentWithSave() {
    override val viewModel: VncServerSettingsViewModel by lazy {
        ViewModelProvider(
            this,
            factory
        ).get(VncServerSettingsViewModel::class.java)
    }

    override fun save() {
        // requireContext throws if the fragment is not attached when saving.
        viewModel.save(requireContext())
    }
}
