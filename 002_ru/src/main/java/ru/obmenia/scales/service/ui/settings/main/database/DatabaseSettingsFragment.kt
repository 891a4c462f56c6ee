/*
 * Settings screen built on the shared item-list fragment with save support, which sends each save
 * request to its view model with the current context.
 */
package ru.obmenia.scales.service.ui.settings.main.database

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class DatabaseSettingsFragment : BaseItemsFragmentWithSave() {
    override val viewModel: DatabaseSettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(DatabaseSettingsViewModel::class.java)
    }

    override fun save() {
        viewModel.save(requireContext())
    }
}
