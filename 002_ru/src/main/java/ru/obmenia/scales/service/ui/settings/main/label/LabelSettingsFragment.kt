/*
 * Shows the label settings page. Saving runs the base save before the ViewModel's save. While the
 * fragment is started, every showDialog value with its flag set opens a ConfirmDialog. That dialog
 * gets the value's title, text and answer options.
 */
package ru.obmenia.scales.service.ui.settings.main.label

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.common.ConfirmDialog
import ru.obmenia.scales.service.ui.settings.base.BaseSettingsFragment

class LabelSettingsFragment : BaseSettingsFragment() {

    /**
     * Built through ViewModelProvider with factory on first access, then reused.
     */
    override val viewModel: LabelSettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(LabelSettingsViewModel::class.java)
    }

    override fun save() {
        super.save()
        viewModel.save()
    }

    override fun onStart() {
        super.onStart()
        // Observed on every start; removing it in onStop keeps a later start from adding a second
        // observer that would show each dialog twice.
        viewModel.showDialog.observe(viewLifecycleOwner) { dialogContent ->
            if (dialogContent.showDialog) {
                // If the fragment has no context, the dialog is skipped.
                context?.let {
                    ConfirmDialog().createDialog(
                        it,
                        dialogContent.title,
                        dialogContent.text,
                        dialogContent.positiveAnswer,
                        dialogContent.negativeAnswer
                    )
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Matches the observe call in onStart.
        viewModel.showDialog.removeObservers(viewLifecycleOwner)
    }

}
