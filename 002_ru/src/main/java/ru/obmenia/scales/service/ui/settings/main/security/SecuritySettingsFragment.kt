/*
 * Security settings screen whose save action passes the fragment's context to its view model.
 */
package ru.obmenia.scales.service.ui.settings.main.security

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class SecuritySettingsFragment : BaseItemsFragmentWithSave() {

    /**
     * Built lazily from the inherited factory on first access, so the factory must be set by then.
     */
    override val viewModel: SecuritySettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(SecuritySettingsViewModel::class.java)
    }

    override fun save() {
        viewModel.save(requireContext())
    }
}
