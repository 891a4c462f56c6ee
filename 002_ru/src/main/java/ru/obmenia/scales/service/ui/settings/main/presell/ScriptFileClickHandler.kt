/*
 * Opens an OpenFileDialog on the clicked view's context and passes the chosen path to
 * ScriptFileChosenHandler, which reuses that same view for its toasts; the dialog is configured
 * before show().
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import android.view.View

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.service.ui.dialog.OpenFileDialog

internal class ScriptFileClickHandler(
    private val viewModel: PreSellSettingsViewModel,
    private val scope: CoroutineScope
): Function1<View, Unit> {
    override fun invoke(view: View) {
        OpenFileDialog(view.context)
            .useUsbFlashesForCurrentPath()
            .setOnlyFoldersFilter()
            .setOpenDialogListener(ScriptFileChosenHandler(viewModel, view, scope))
            .show()
    }
}
