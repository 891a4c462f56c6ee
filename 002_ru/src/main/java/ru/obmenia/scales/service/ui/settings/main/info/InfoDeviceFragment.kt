/*
 * Shows an item screen backed by InfoViewModel, which is created lazily from the inherited
 * factory, with no save step.
 */
package ru.obmenia.scales.service.ui.settings.main.info

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment

class InfoDeviceFragment : BaseItemsFragment() {

    override val viewModel: InfoViewModel by lazy {
        ViewModelProvider(
            this,
            factory
        ).get(InfoViewModel::class.java)
    }
}
