/*
 * Shows the current network connection settings by binding the base item-list screen to a view
 * model obtained lazily through the inherited factory.
 */
package ru.obmenia.scales.service.ui.settings.main.network.current

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment

class CurrentNetworkConnectionFragment : BaseItemsFragment() {

    override val viewModel: CurrentNetworkConnectionViewModel by lazy {
        ViewModelProvider(this, factory)[CurrentNetworkConnectionViewModel::class.java]
    }
}
