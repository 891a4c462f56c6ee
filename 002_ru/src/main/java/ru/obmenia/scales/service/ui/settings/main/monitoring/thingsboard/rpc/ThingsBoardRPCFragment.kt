/*
 * Hosts a settings screen whose view model comes from the inherited factory, and hands saving to
 * that view model.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard.rpc

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class ThingsBoardRPCFragment : BaseItemsFragmentWithSave() {
    override val viewModel: ThingsBoardRPCViewModel by lazy {
        ViewModelProvider(this, factory).get(ThingsBoardRPCViewModel::class.java)
    }

    override fun save() {
        // requireContext throws if the fragment is not attached.
        viewModel.save(requireContext())
    }
}
