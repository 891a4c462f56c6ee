/*
 * Hosts the log-scales settings screen: its view model is created once, lazily, through the
 * inherited factory, and a save passes the fragment's context to that view model.
 */
package ru.obmenia.scales.service.ui.settings.main.logging.logscales

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class LogScalesFragment : BaseItemsFragmentWithSave() {
    private val viewModelDelegate by lazy {
        ViewModelProvider(this, factory)[LogScalesViewModel::class.java]
    }

    override val viewModel: LogScalesViewModel
        get() = viewModelDelegate

    override fun save() {
        viewModel.save(requireContext())
    }

}
