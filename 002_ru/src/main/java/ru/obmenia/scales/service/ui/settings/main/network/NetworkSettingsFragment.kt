/*
 * Network settings screen that only supplies its view model, fetched lazily from a fragment-scoped
 * provider with the inherited factory.
 */
package ru.obmenia.scales.service.ui.settings.main.network

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment

class NetworkSettingsFragment : BaseItemsFragment() {

    override val viewModel: NetworkViewModel by lazy {
        ViewModelProvider(this, factory)[NetworkViewModel::class.java]
    }
}
