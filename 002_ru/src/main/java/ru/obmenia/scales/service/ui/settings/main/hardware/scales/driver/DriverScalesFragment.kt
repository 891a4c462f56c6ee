/*
 * Settings screen that passes saving to its view model with the current context and, between start
 * and stop, opens a confirmation dialog whenever the view model's dialog state asks for one.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

import androidx.lifecycle.ViewModelProvider

import ru.obmenia.scales.service.common.ConfirmDialog
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class DriverScalesFragment : BaseItemsFragmentWithSave() {

    /**
     * Built on first access, so the factory is not touched before the fragment needs it.
     */
    override val viewModel: DriverScalesViewModel by lazy {
        ViewModelProvider(this, factory)[DriverScalesViewModel::class.java]
    }

    override fun save() {
        viewModel.save(requireContext())
    }

    override fun onStart() {
        super.onStart()
        // Show a confirmation dialog whenever the view model requests one
        viewModel.showDialog.observe(viewLifecycleOwner) {
            if (it.showDialog) {
                context?.let { context ->
                    ConfirmDialog().createDialog(context, it.title, it.text, it.positiveAnswer, it.negativeAnswer)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // onStart adds a new observer on every start, so removing them here keeps a restart from
        // stacking observers that would each open a dialog.
        viewModel.showDialog.removeObservers(viewLifecycleOwner)
    }
}
