/*
 * Screen for the MSP password settings, which hands saving to its view model.
 */
package ru.obmenia.scales.service.ui.settings.main.protocol.msp.security

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class MSPPasswordsFragment: BaseItemsFragmentWithSave() {

    /**
     * Created on first access, through the factory inherited from the base fragment.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, factory).get(MSPPasswordsViewModel::class.java)
    }

    /**
     * Passes the current context along, so it must run only while the fragment is attached.
     */
    override fun save() {
        viewModel.save(requireContext())
    }
}
