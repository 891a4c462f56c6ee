/*
 * Screen for the POS2 protocol settings; it builds a Pos2SettingsViewModel and hands saving to it.
 */
package ru.obmenia.scales.service.ui.settings.main.protocol.pos2

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class Pos2SettingsFragment : BaseItemsFragmentWithSave() {
    override val viewModel by lazy {
        ViewModelProvider(this, factory).get(Pos2SettingsViewModel::class.java)
    }

    /**
     * requireContext throws if the fragment is detached, so save must only be called while
     * attached.
     */
    override fun save() {
        viewModel.save(requireContext())
    }
}
