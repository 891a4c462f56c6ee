/*
 * Supplies the backup settings screen by reusing the base items fragment, creating its
 * BackupSettingsViewModel lazily from the factory.
 */
package ru.obmenia.scales.service.ui.settings.main.common.backup

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment

class BackupSettingsFragment : BaseItemsFragment() {

    override val viewModel: BackupSettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(BackupSettingsViewModel::class.java)
    }
}
